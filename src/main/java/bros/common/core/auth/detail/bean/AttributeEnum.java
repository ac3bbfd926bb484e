/*
 * Pairs each template-tag attribute constant with its attribute name as written in the template,
 * e.g. CATEGROY gives "category" through getValue.
 */
package bros.common.core.auth.detail.bean;

/**
 * 功能概要：模板标签属性名称枚举<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public enum AttributeEnum
{
    CATEGROY("category"),
    DATANAME("dataName"),
    TYPE("type"),
    LABEL("label"),
    TEMPLATE("template"),
    TITLE("title"),
    TAGNAME("tagName"),
    SELECTFLAG("selectFlag");

    /**
     * 枚举值
     */
    private final String value;

    private AttributeEnum(String value)
    {
        this.value = value;
    }

    public String getValue()
    {
        return value;
    }
}
