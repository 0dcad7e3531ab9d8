// Stands in for the host platform's DB: H2 at kd.db.url, else in memory from the seed script.
package kd.bos.db;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class DB {

	private static Connection connection;

	private static synchronized Connection connection() throws SQLException {
		if (connection == null) {
			String url = System.getProperty("kd.db.url");
			connection = DriverManager.getConnection(url == null ? "jdbc:h2:mem:" : url);
			if (url == null) {
				connection.createStatement().execute("runscript from 'classpath:/kd_host_seed.sql'");
			}
		}
		return connection;
	}

	/**
	 * Ignores the route and uses one shared H2 connection; the platform's DB picks its database by
	 * route.
	 */
	public static <T> T query(DBRoute route, String sql, Object[] params, ResultSetHandler<T> handler) {
		try (PreparedStatement statement = connection().prepareStatement(sql)) {
			for (int i = 0; i < params.length; i++) {
				statement.setObject(i + 1, params[i]);
			}
			try (ResultSet rs = statement.executeQuery()) {
				return handler.handle(rs);
			}
		} catch (SQLException e) {
			throw new IllegalStateException(e);
		}
	}
}
