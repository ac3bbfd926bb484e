package bros.common.core.annotation;

/**
 * 功能概要：否需要通过拦截校验token标识<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public enum NeedInTokenType
{
    YES, NO, DEFAULT;

    /**
     * 是否通过拦截校验token标识<br>
     * @param type 类型
     * @return 是否
     */
    public static boolean isNeedInToken(NeedInTokenType type)
    {
        // Only an explicit YES enables the check; DEFAULT and null return false.
        if (YES == type)
        {
            return true;
        }
        return false;
    }
}
