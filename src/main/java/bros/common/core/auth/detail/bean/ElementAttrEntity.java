/*
 * Holds the attribute values of one template tag as plain strings. Every field starts null except
 * selectFlag, which starts at SelectFlagAttributeEnum.YES's value. Eight field names match
 * AttributeEnum values, while rel has no AttributeEnum entry. The setters store whatever they get,
 * without checking it against any enum.
 */
package bros.common.core.auth.detail.bean;

import java.io.Serializable;

/**
 * 功能概要：标签属性实体<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public class ElementAttrEntity implements Serializable
{
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 4381127745622180935L;

    /**
     * 分类
     */
    private String category = null;

    /**
     * 数据名称
     */
    private String dataName = null;

    /**
     * 类型
     */
    private String type = null;

    /**
     * 标签
     */
    private String label = null;

    /**
     * 模板
     */
    private String template = null;

    /**
     * 标题
     */
    private String title = null;

    /**
     * 输出名称
     */
    private String tagName = null;

    /**
     * 是否展示标识
     */
    private String selectFlag = SelectFlagAttributeEnum.YES.getValue();

    /**
     * 引用的模板id
     */
    private String rel = null;

    public String getCategory()
    {
        return category;
    }

    public void setCategory(String category)
    {
        this.category = category;
    }

    public String getDataName()
    {
        return dataName;
    }

    public void setDataName(String dataName)
    {
        this.dataName = dataName;
    }

    public String getType()
    {
        return type;
    }

    public void setType(String type)
    {
        this.type = type;
    }

    public String getLabel()
    {
        return label;
    }

    public void setLabel(String label)
    {
        this.label = label;
    }

    public String getTemplate()
    {
        return template;
    }

    public void setTemplate(String template)
    {
        this.template = template;
    }

    public String getTitle()
    {
        return title;
    }

    public void setTitle(String title)
    {
        this.title = title;
    }

    public String getTagName()
    {
        return tagName;
    }

    public void setTagName(String tagName)
    {
        this.tagName = tagName;
    }

    /**
     * Returns "Yes" until setSelectFlag replaces it; the setter accepts any text, null included.
     */
    public String getSelectFlag()
    {
        return selectFlag;
    }

    public void setSelectFlag(String selectFlag)
    {
        this.selectFlag = selectFlag;
    }

    public String getRel()
    {
        return rel;
    }

    public void setRel(String rel)
    {
        this.rel = rel;
    }
}
