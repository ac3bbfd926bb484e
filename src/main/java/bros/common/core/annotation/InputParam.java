package bros.common.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能概要：流程录入注解，方法参数使用<br>
 * 类实现功能<br>功能详细描述
 * 
 */
@Target(ElementType.PARAMETER)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface InputParam
{
    /**
     * 参数注解值
     * @return 参数注解值
     */
    String value();
}
