package bros.common.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能概要：接口方法\类验证<br>
 * 类实现功能<br>功能详细描述
 * 
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface Validation {
	/**
	 * 节点 value属性
	 * 
	 * @return 节点值
	 */
	String value();

	/**
	 * 参数类型，首部报文名称、拼装后的Map名称，非首部
	 * 
	 * @return 参数名称
	 */
	String[] paramName() default { "headMap", "bodyMap" };
}
