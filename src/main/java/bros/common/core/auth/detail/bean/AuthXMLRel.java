package bros.common.core.auth.detail.bean;

import java.io.Serializable;

/**
 * 功能概要：xml rel引用标签实体<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public class AuthXMLRel implements Serializable
{
    /**
     * 序列化版本号
     */
    private static final long serialVersionUID = 6610370962417282205L;

    /**
     * 属性实体
     */
    private ElementAttrEntity attrEntity = null;

    /**
     * 父节点对象
     */
    private Object parent = null;

    /**
     * 获取属性实体
     * 
     * @return 属性实体
     */
    public ElementAttrEntity getAttrEntity()
    {
        // This is null until set.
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
        // Typed Object so any containing node can be held. It is null when unset.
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
}
