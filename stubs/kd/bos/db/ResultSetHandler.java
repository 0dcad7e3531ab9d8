// Stands in for the host platform's ResultSetHandler.
package kd.bos.db;

import java.sql.ResultSet;
import java.sql.SQLException;

public interface ResultSetHandler<T> {

	T handle(ResultSet rs) throws SQLException;
}
