/*
 * Serializable node for a tag element of an authorization-detail template, built the same way as
 * the list node: converted attributes, the enclosing dom4j Element as parent (null at the top
 * level), and the child nodes built from the element's children.
 */
package bros.common.core.auth.detail.bean;

import java.io.Serializable;
import java.util.List;

/**
 * 功能概要：xml tag标签实体<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public class AuthXMLTag implements Serializable
{
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = -3899237937661175330L;

    /**
     * 属性实体
     */
    private ElementAttrEntity attrEntity = null;

    /**
     * 父节点对象
     */
    private Object parent = null;

    /**
     * 儿子节点属性
     */
    private List<Object> chidrens = null;

    /**
     * 获取属性实体
     * 
     * @return 属性实体
     */
    public ElementAttrEntity getAttrEntity()
    {
        return attrEntity;
    }

    /**
     * 设置属性实体
     * 
     * @param attrEntity 属性实体
     */
    public void setAttrEntity(ElementAttrEntity attrEntity)
    {
        this.attrEntity = attrEntity;
    }

    /**
     * 获取父节点对象
     * 
     * @return 父节点对象
     */
    public Object getParent()
    {
        return parent;
    }

    /**
     * 设置父节点
     * 
     * @param parent 父节点
     */
    public void setParent(Object parent)
    {
        this.parent = parent;
    }

    /**
     * 获取儿子节点
     * 
     * @return 儿子节点
     */
    public List<Object> getChidrens()
    {
        return chidrens;
    }

    /**
     * 设置儿子节点
     * 
     * @param chidrens 节点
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
        // Prints parent, children and attributes through their own toString, so printing a tag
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
