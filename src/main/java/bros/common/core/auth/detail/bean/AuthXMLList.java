/*
 * Serializable node for a list element of an authorization-detail template, holding its converted
 * attributes, its parent and its child nodes. AuthShowTemplateFactory sets parent to the enclosing
 * dom4j Element (null at the top level) and fills chidrens with field, list and tag nodes built
 * from the element's children.
 */
package bros.common.core.auth.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能概要：xml list标签实体<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public class AuthXMLList implements Serializable
{
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -2099369164135520134L;

    /**
     * 属性实体
     */
    private ElementAttrEntity attrEntity = null;

    /**
     * 父类属性
     */
    private Object parent = null;

    /**
     * 儿子属性列表
     */
    private List<Object> chidrens = null;

    /**
     * 获取属性
     * 
     * @return 属性
     */
    public ElementAttrEntity getAttrEntity()
    {
        return attrEntity;
    }

    /**
     * 设置属性
     * 
     * @param attrEntity 属性
     */
    public void setAttrEntity(ElementAttrEntity attrEntity)
    {
        this.attrEntity = attrEntity;
    }

    /**
     * 获取父亲
     * 
     * @return 父对象
     */
    public Object getParent()
    {
        return parent;
    }

    /**
     * 设置父对象
     * 
     * @param parent 父对象
     */
    public void setParent(Object parent)
    {
        this.parent = parent;
    }

    /**
     * 获取儿子列表
     * 
     * @return 儿子列表
     */
    public List<Object> getChidrens()
    {
        return chidrens;
    }

    /**
     * 设置儿子列表
     * 
     * @param chidrens 儿子列表
     */
    public void setChidrens(List<Object> chidrens)
    {
        // Stores the caller's list reference itself, so later changes to that list show through
        // this node.
        this.chidrens = chidrens;
    }

    @Override
    public String toString()
    {
        // Prints parent, children and attributes through their own toString, so printing a node
        // prints its whole subtree; parent is a dom4j Element rather than another node, so the
        // output never climbs back up into node objects.
        StringBuffer value = new StringBuffer();
        value.append("[");
        value.append("parent=");
        value.append(parent);
        value.append(",chidrens=");
        value.append(chidrens);
        value.append(",attrEntity=");
        value.append(attrEntity);
        value.append("]");
        return value.toString();
    }
}
