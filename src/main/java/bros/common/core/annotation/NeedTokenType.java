package bros.common.core.annotation;

/**
 * 功能概要：否需要token标识<br> 类实现功能<br>功能详细描述
 *
 */
public enum NeedTokenType
{
    YES, NO, DEFAULT;

    /**
     * 是否是否需要token标识<br>
     * @param type 类型
     * @return 是否
     */
    public static boolean isNeedToken(NeedTokenType type)
    {
        // Only an explicit YES returns true; DEFAULT and null give false.
        if (YES == type)
        {
            return true;
        }
        return false;
    }
}
