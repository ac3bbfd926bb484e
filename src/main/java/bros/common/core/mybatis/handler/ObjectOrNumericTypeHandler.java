/*
 * Reads columns back as whatever object the driver returns and binds parameters with setObject,
 * never as SQL NULL. A null parameter becomes 0.0, and for DECIMAL a String is first parsed into a
 * Double.
 */
package bros.common.core.mybatis.handler;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;

/**
 * Object或数字类型转换器
 * 
 */
public class ObjectOrNumericTypeHandler implements TypeHandler<Object> {

	public Object getResult(ResultSet rs, String columName) throws SQLException {

		return rs.getObject(columName);
	}

	@Override
	public Object getResult(ResultSet rs, int columIndex) throws SQLException {

		return rs.getObject(columIndex);
	}

	@Override
	public Object getResult(CallableStatement cs, int columIndex) throws SQLException {

		return cs.getObject(columIndex);
	}

	@Override
	public void setParameter(PreparedStatement ps, int i, Object parameter, JdbcType jdbcType) throws SQLException {

		// jdbcType is null when the mapping names none, which sends the value to the plain branch
		// below.
		if (jdbcType != null && "DECIMAL".equalsIgnoreCase(jdbcType.name()) && parameter != null) {
			if (parameter instanceof Double || parameter instanceof Integer  || parameter instanceof Float) {
				ps.setObject(i, parameter);
			} else if (parameter instanceof String ) {
				// For example, 12.50 binds as 12.5; a non-numeric string throws
				// NumberFormatException, which is not an SQLException.
				ps.setObject(i, Double.parseDouble((String)parameter));
			} else {
				ps.setObject(i, parameter);
			}

		} else if (parameter != null) {
			// Any type other than DECIMAL binds the value as it is.
			ps.setObject(i, parameter);
		} else {
			// A null parameter is stored as 0.0.
			ps.setObject(i, Double.valueOf("0"));
		}
	}

}
