/*
 * Serializes any bean it handles as json-lib's null JSONObject, so a lazy proxy's properties are
 * never read.
 */
package bros.common.core.json;

import net.sf.json.JSONObject;
import net.sf.json.JsonConfig;
import net.sf.json.processors.JsonBeanProcessor;

/**
 * json对象转换处理器
 * 
 */
public class BrosJsonBeanProcessor implements JsonBeanProcessor {

	public JSONObject processBean(Object obj, JsonConfig jsonConfig) {
		
		return new JSONObject(true);
	}

}
