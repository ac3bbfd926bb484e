/*
 * Stores strings as byte arrays and reads byte-array columns back as strings, using the platform
 * default charset both ways. Writer and reader must therefore share that charset for the text to
 * round-trip. SQL NULL reads as an empty string, so a caller cannot tell it from a stored empty
 * string.
 */
package bros.common.core.mybatis.handler;

import java.sql.CallableStatement;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;

import org.apache.ibatis.type.JdbcType;
import org.apache.ibatis.type.TypeHandler;

/**
 * 字符串或二进制数转换器
 * 
 */
public class StringOrVarbinaryTypeHandler implements TypeHandler<String> {

	@Override
	public String getResult(ResultSet rs, String columName) throws SQLException {
		Object obj = rs.getObject(columName);
		if(obj == null){
			return "";
		}
		
		// The column must hold a byte[]; any other value type fails here with ClassCastException.
		byte[] bytes = (byte[])obj;
    	return new String(bytes);		
	}

	@Override
	public String getResult(ResultSet rs, int columIndex) throws SQLException {
		Object obj = rs.getObject(columIndex);
		if(obj == null){
			return "";
		}
		
		byte[] bytes = (byte[])obj;
    	return new String(bytes);		
		
	}

	@Override
	public String getResult(CallableStatement cs, int columIndex) throws SQLException {
		Object obj = cs.getObject(columIndex);
		if(obj == null){
			return "";
		}
		
		byte[] bytes = (byte[])obj;
    	return new String(bytes);		
		
	}

	@Override
	public void setParameter(PreparedStatement ps, int i, String parameter, JdbcType jdbcType) throws SQLException {

		// Whatever the declared type, a string is stored as its bytes.
		if (parameter != null) {
			// getBytes() uses the platform default charset, matching new String(bytes) in the
			// getters.
			byte[] bytes = parameter.getBytes();
			ps.setObject(i, bytes);

		} else {
			// A null parameter is stored as SQL NULL, which reads back as "".
			ps.setNull(i, Types.VARBINARY);
		}
		
	}

}
