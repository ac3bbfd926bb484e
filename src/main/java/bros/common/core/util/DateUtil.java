package bros.common.core.util;

import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * 日期工具类
 */
public class DateUtil {

	/**
	 * 按格式获取服务器当前时间
	 * 
	 * @param pattern 日期格式，如yyyyMMddHHmmss
	 * @return 格式化后的当前时间
	 */
	public static String getServerTime(String pattern) {
		// A new SimpleDateFormat each call, as it is not thread-safe. It uses the default time
		// zone. A bad pattern throws IllegalArgumentException.
		return new SimpleDateFormat(pattern).format(new Date());
	}
}
