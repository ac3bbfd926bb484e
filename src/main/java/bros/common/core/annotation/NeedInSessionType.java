package bros.common.core.annotation;

/**
 * 功能概要：默认需要session中
 * 类实现功能<br>功能详细描述
 * 
 */
public enum NeedInSessionType
{
    YES, NO, DEFAULT;

    /**
     * 是否必须在session中
     * @param type 是否必须在session中
     * @return 是/否
     */
    public static boolean isNeedInSession(NeedInSessionType type)
    {
        // DEFAULT counts as YES here; NO and null both return false.
        if (YES == type || DEFAULT == type)
        {
            return true;
        }
        return false;
    }
}
