package bros.common.core.annotation;

/**
 * 功能概要：默认忽略标识枚举静态类<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public enum IgnoreSignType
{
    YES, NO, DEFAULT;

    /**
     * 是否忽略标识
     * @param type 类型
     * @return 是/否
     */
    public static boolean isIgnoreSign(IgnoreSignType type)
    {
        // Only an explicit NO disables ignoring; YES, DEFAULT and null all count as ignore.
        if (NO == type)
        {
            return false;
        }
        return true;
    }
}
