/*
 * Sends classes whose names contain the javassist proxy marker to HibernateProxy, the key under
 * which BrosJsonUtil registers BrosJsonBeanProcessor. All other classes go to json-lib's default
 * matcher.
 */
package bros.common.core.json;

import java.util.Set;

import net.sf.json.processors.JsonBeanProcessorMatcher;

import org.apache.log4j.Logger;
import org.hibernate.proxy.HibernateProxy;

/**
 * json对象匹配处理器
 * 
 */
public class BrosJsonBeanProcessorMatcher extends JsonBeanProcessorMatcher {
	
	private static Logger log = Logger.getLogger(BrosJsonBeanProcessorMatcher.class);

	public Object getMatch(Class target, Set set) {
		if(target.getName().contains("$$_javassist_")){
			log.warn("Found Lazy-References in object "+target.getName());
			return HibernateProxy.class;
		}
		return DEFAULT.getMatch(target, set);
	}
}
