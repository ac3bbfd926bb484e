/*
 * Builds a test sequence value from the PB prefix and the current local time.
 */
package bros.common.core.util;

import bros.common.core.exception.ServiceException;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;

public class PersonUtil {
	protected static final Log logger = LogFactory.getLog(PersonUtil.class);
	public static final String SEQ_PREFIX = "PB";
    public static final String DEFAULT_SEQ_ID = "PB_QUEUE_DEFAULT";
    
    /**
     * 获取测试用序列值
     * 默认开头：PB+时间yyyyMMddHHmmss
     * @return
     * @throws ServiceException
     */
    public static String getDefaultSeq() throws ServiceException{
    	// Gives "PB" plus 14 digits from year to second, so calls within one second return the
    	// same value.
    	SimpleDateFormat df = new SimpleDateFormat("yyyyMMddHHmmss");
    	String date = df.format(new Date());
    	return SEQ_PREFIX + date;
    }
 }
