/*
 * Builds json-lib JsonConfig objects that render Hibernate javassist proxies as null objects
 * through BrosJsonBeanProcessor and its matcher. The logging variant also tolerates cyclic
 * references and can carry a list of excluded property names.
 */
package bros.common.core.json;

import net.sf.json.JsonConfig;
import net.sf.json.util.CycleDetectionStrategy;

import org.hibernate.proxy.HibernateProxy;

/**
 * json对象生成工具
 * 
 */
public class BrosJsonUtil {
	
	/**
     * 取得json的配置信息
     * 
     * @return
     */
    public static JsonConfig getJsonConfig() {
        JsonConfig conf = new JsonConfig();
		// 设置对hibernate懒加载对象的转换器
        conf.registerJsonBeanProcessor(HibernateProxy.class,
                new BrosJsonBeanProcessor());
        // 设置对hibernate懒加载的匹配
		conf.setJsonBeanProcessorMatcher(new BrosJsonBeanProcessorMatcher());
        return conf;
    }
	
    /**
     * 取得json的配置信息
     * 
     * @return
     */
    public static JsonConfig getJsonConfigForLog() {
        String[] excludeProArray = null;//默认初始化空值
        String excludePros = "";//获取排除的属性

        // A comma-separated list such as a,b, loses its trailing comma and splits to a and b. With
        // the empty string set here, the branch is skipped and the excludes stay null.
        if (excludePros != null && excludePros.trim().length() > 0) {
            // 以逗号分隔字符串
            if(excludePros.lastIndexOf(",")==excludePros.length()-1){//检查末尾的逗号,如果有则去掉
                excludePros = excludePros.substring(0, excludePros.lastIndexOf(","));
            }
            excludeProArray = excludePros.split(",");
        }

        JsonConfig conf = new JsonConfig();
        // 设置对hibernate懒加载对象的转换器
        conf.registerJsonBeanProcessor(HibernateProxy.class,
                new BrosJsonBeanProcessor());
        conf.setJsonBeanProcessorMatcher(new BrosJsonBeanProcessorMatcher());
        // LENIENT makes json-lib write a repeated reference as empty instead of throwing on the
        // cycle.
        conf.setCycleDetectionStrategy(CycleDetectionStrategy.LENIENT); // 允许对象循环引用
        conf.setExcludes(excludeProArray);

        return conf;
    }
}
