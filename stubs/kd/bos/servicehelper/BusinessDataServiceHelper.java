// Stands in for the host platform's BusinessDataServiceHelper, on the tables of DB.
package kd.bos.servicehelper;

import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.HashMap;
import java.util.Map;

import kd.bos.dataentity.entity.DynamicObject;
import kd.bos.dataentity.entity.DynamicObjectCollection;
import kd.bos.dataentity.entity.LocaleString;
import kd.bos.db.DB;
import kd.bos.db.DBRoute;
import kd.bos.orm.query.QFilter;

public class BusinessDataServiceHelper {

	public static DynamicObject newDynamicObject(String entity) {
		return DB.query(DBRoute.meta, "select * from " + entity + " where 1 = 0", new Object[0], rs -> row(rs, true));
	}

	/**
	 * The fields argument here only names the entries to load; every column comes back, where the
	 * platform loads just the listed fields.
	 */
	public static DynamicObject loadSingle(String entity, String fields, QFilter[] filters) {
		StringBuilder where = new StringBuilder(" where 1 = 1");
		Object[] params = new Object[filters.length];
		for (int i = 0; i < filters.length; i++) {
			where.append(" and ").append(filters[i].getProperty()).append(' ').append(filters[i].getCp()).append(" ?");
			params[i] = filters[i].getValue();
		}
		DynamicObjectCollection objects = load(entity, where.toString(), params);
		DynamicObject object = objects.isEmpty() ? null : objects.get(0);
		for (String field : fields.split(",")) {
			String entry = field.trim().split("\\.")[0];
			if (object != null && field.contains(".") && object.get(entry) == null && exists(entity + "_" + entry)) {
				object.set(entry, load(entity + "_" + entry, " where parentid = ? order by seq", new Object[]{object.getPkValue()}));
			}
		}
		return object;
	}

	private static DynamicObjectCollection load(String table, String where, Object[] params) {
		Map<String, String> references = new HashMap<>();
		DynamicObjectCollection objects = DB.query(DBRoute.meta, "select * from " + table + where, params, rs -> {
			try (ResultSet keys = rs.getStatement().getConnection().getMetaData().getImportedKeys(null, null, table.toUpperCase())) {
				while (keys.next()) {
					references.put(keys.getString("FKCOLUMN_NAME").toLowerCase(), keys.getString("PKTABLE_NAME"));
				}
			}
			DynamicObjectCollection rows = new DynamicObjectCollection();
			while (rs.next()) {
				rows.add(row(rs, false));
			}
			return rows;
		});
		for (DynamicObject object : objects) {
			references.forEach((column, referenced) -> object.set(column, object.get(column) == null ? null
					: loadSingle(referenced, "id", new QFilter[]{new QFilter("id", "=", object.get(column))})));
			if (exists(table + "_l")) {
				object.set("name", DB.query(DBRoute.meta, "select lang, name from " + table + "_l where id = ?", new Object[]{object.getPkValue()}, rs -> {
					LocaleString name = new LocaleString();
					while (rs.next()) {
						name.put(rs.getString(1), rs.getString(2));
					}
					return name;
				}));
			}
		}
		return objects;
	}

	private static DynamicObject row(ResultSet rs, boolean empty) throws SQLException {
		DynamicObject row = new DynamicObject();
		for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
			row.set(rs.getMetaData().getColumnLabel(i).toLowerCase(), empty ? null : rs.getObject(i));
		}
		return row;
	}

	private static boolean exists(String table) {
		return DB.query(DBRoute.meta, "select count(*) from information_schema.tables where table_name = ?", new Object[]{table.toUpperCase()}, rs -> rs.next() && rs.getInt(1) > 0);
	}
}
