package bros.common.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 层级注解定义流水
 */
@Documented
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface RecordFlow
{

    /**
     * 更新表名字段名
     */
    String updater();

    /**
     * 新增归档提供方字段名
     */
    String provider();

    /**
     * 参数名称字段名
     */
    String[] paramName() default { "" };

}
