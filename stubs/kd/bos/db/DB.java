// Stands in for the host platform's DB: H2 in memory, filled by the seed script.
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
			connection = DriverManager.getConnection("jdbc:h2:mem:");
			connection.createStatement().execute("runscript from 'classpath:/kd_host_seed.sql'");
		}
		return connection;
	}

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
