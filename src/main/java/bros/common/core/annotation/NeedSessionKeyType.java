/*
 * Turns the sessionKey flag into a boolean: only NO means not needed, so YES, DEFAULT and null all
 * mean needed.
 */
package bros.common.core.annotation;

/**
 * 功能描述：是否需要校验sessionKey
 */
public enum NeedSessionKeyType
{
    YES, NO, DEFAULT;

    /**
     * 是否需要sessionKey
     * @param type 是否需要sessionKey
     * @return 是/否
     */
    public static boolean isNeedSessionKey(NeedSessionKeyType type)
    {
        if (NO == type)
        {
            return false;
        }
        return true;
    }
}
