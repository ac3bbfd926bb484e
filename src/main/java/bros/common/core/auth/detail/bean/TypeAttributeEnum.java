/*
 * Pairs each type attribute constant with its lowercase text, e.g. TABLETREE gives "tabletree"
 * through getValue.
 */
package bros.common.core.auth.detail.bean;

/**
 * 功能概要：type属性值枚举<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public enum TypeAttributeEnum
{
    TEXT("text"),
    TABLE("table"),
    TABLETREE("tabletree"),
    TREE("tree"),
    THEAD("thead"),
    TBODY("tbody");

    /**
     * 枚举值
     */
    private final String value;

    private TypeAttributeEnum(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
