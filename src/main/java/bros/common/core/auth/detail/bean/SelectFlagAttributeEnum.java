/*
 * Gives the two texts a selectFlag attribute holds, "Yes" and "No"; ElementAttrEntity defaults to
 * YES.
 */
package bros.common.core.auth.detail.bean;

/**
 * 功能概要：selectFlag属性值枚举<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public enum SelectFlagAttributeEnum
{
    YES("Yes"),
    NO("No");

    /**
     * 枚举值
     */
    private final String value;

    private SelectFlagAttributeEnum(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
