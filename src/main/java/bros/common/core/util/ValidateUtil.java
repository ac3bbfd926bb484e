package bros.common.core.util;

/**
 * 数据校验工具类
 */
public class ValidateUtil {

	/**
	 * 判断字符串是否为空：null、空白串以及文本"null"都视为空
	 * （String.valueOf(null对象)得到"null"，调用方以此判断取值不存在）
	 * 
	 * @param str 字符串
	 * @return true 为空，false 不为空
	 */
	public static boolean isEmpty(String str) {
		// Only lower-case "null" counts. "NULL" and " null" are not empty, while "   " is.
		return str == null || str.trim().length() == 0 || "null".equals(str);
	}
}
