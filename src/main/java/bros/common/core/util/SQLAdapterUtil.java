/*
 * Carries one complete SQL string, fixed at construction; getSql returns it unchanged.
 */
package bros.common.core.util;

/**
 * 拼接SQL适配对象，由mapper中的*SqlSplicing语句按原样执行
 */
public class SQLAdapterUtil {

	/**
	 * 完整的SQL语句
	 */
	private String sql;

	public SQLAdapterUtil(String sql) {
		this.sql = sql;
	}

	public String getSql() {
		return sql;
	}
}
