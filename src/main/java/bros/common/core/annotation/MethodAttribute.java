package bros.common.core.annotation;

import java.lang.annotation.Documented;
import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 功能概要：接口方法注解<br>
 * 类实现功能<br>功能详细描述
 * 
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
@Documented
public @interface MethodAttribute
{
    /**
     * 是否需要在session中取，默认session中取
     * 
     * @return YES，默认，必须在session中取、NO需要外部传递
     */
    NeedInSessionType needInSession() default NeedInSessionType.DEFAULT;
    
    /**
     * 是否忽略签名校验
     * @return 是默认 忽略
     */
    IgnoreSignType ignoreSign() default IgnoreSignType.DEFAULT;
    
    /**
     * 是否需要token标识
     * @return 是默认 不需要
     */
    NeedTokenType needToken() default NeedTokenType.DEFAULT;
    
    /**
     * 是否需要TOKEN
     * 
     * @return 需要标识
     */
    NeedInTokenType needInToken() default NeedInTokenType.DEFAULT;

    /**
     * 是否需要通过sessionKey区分的session属性
     */
    NeedSessionKeyType needSessionKey() default NeedSessionKeyType.NO;
}
