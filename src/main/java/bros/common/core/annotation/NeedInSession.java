package bros.common.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Inherited;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能概要：session种validate标签<br>
 * 类实现功能<br>功能详细描述
 * 
 */
@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
@Inherited
@Documented
public @interface NeedInSession
{
    /**
     * 标识value属性
     * 
     * @return 是否需要，默认ON，必须在session中
     */
    String value() default "on";
}
