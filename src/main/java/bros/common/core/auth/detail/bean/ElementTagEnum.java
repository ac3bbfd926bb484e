/*
 * Pairs each template tag constant with its tag name, e.g. XMLREL gives "xmlRel" through getValue.
 */
package bros.common.core.auth.detail.bean;

/**
 * 功能概要：模板标签名称枚举<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public enum ElementTagEnum
{
    XMLFIELD("xmlField"),
    XMLLIST("xmlList"),
    XMLTAG("xmlTag"),
    XMLREL("xmlRel");

    /**
     * 枚举值
     */
    private final String value;

    private ElementTagEnum(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
