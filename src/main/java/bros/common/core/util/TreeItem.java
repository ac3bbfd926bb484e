/*
 * Generic tree node holding one value and an ordered list of child nodes.
 */
package bros.common.core.util;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TreeItem<T> implements Serializable{

    private static final long serialVersionUID = 8487902728545541457L;

    private T itemValue;

    /**
     * The list starts empty so addChildrenItem works without calling setChildren. setChildren
     * replaces the list outright, and after setChildren(null) addChildrenItem throws
     * NullPointerException.
     */
    private List<TreeItem<T>> children = new ArrayList<TreeItem<T>>();

    public List<TreeItem<T>> getChildren() {
        return children;
    }

    public void setChildren(List<TreeItem<T>> children) {
        this.children = children;
    }

    public void addChildrenItem(TreeItem<T> item) {
        this.children.add(item);
    }
    
    public T getItemValue() {
		return itemValue;
	}

	public void setItemValue(T itemValue) {
		this.itemValue = itemValue;
	}

}
