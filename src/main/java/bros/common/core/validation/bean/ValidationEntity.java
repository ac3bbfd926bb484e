/*
 * Node of a validation tree. attrs hold the node's own properties, validatorList its validator
 * settings, nextEntityList its child nodes, and parentEntity is a link back up. toString renders
 * the node and, recursively, its children, but never the parent, so the output walks only
 * downward.
 */
package bros.common.core.validation.bean;

import java.io.Serializable;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class ValidationEntity implements Serializable {

    private static final long serialVersionUID = -5912031189121153862L;

    /**
     * 父校验项
     */
    private ValidationEntity parentEntity;

    /**
     * 校验项属性
     */
    private Map<String,Object> attrs;

    /**
     * 校验器集合
     */
    private List<Map<String,Object>> validatorList;

    /**
     * 下级节点集合
     */
    private List<ValidationEntity> nextEntityList;

    public ValidationEntity getParentEntity()
    {
        return parentEntity;
    }

    public void setParentEntity(ValidationEntity parentEntity)
    {
        this.parentEntity = parentEntity;
    }

    public Map<String,Object> getAttrs()
    {
        return attrs;
    }

    public void setAttrs(Map<String,Object> attrs)
    {
        this.attrs = attrs;
    }

    public List<Map<String,Object>> getValidatorList()
    {
        return validatorList;
    }

    public void setValidatorList(List<Map<String,Object>> validatorList)
    {
        this.validatorList = validatorList;
    }

    public List<ValidationEntity> getNextEntityList()
    {
        return nextEntityList;
    }

    public void setNextEntityList(List<ValidationEntity> nextEntityList)
    {
        this.nextEntityList = nextEntityList;
    }
    
    @Override
    public String toString()
    {
    	// Example output for attrs {name=x}, one validator {type=len,max=8} and no children:
    	// {attrs=[{name=x}],validatorList=[{type=len,max=8}],nextEntityList=[]}. Key order follows
    	// each map's own iteration order.
    	StringBuffer sb = new StringBuffer();
    	sb.append("{");
    	// A null attrs map prints as attrs=[null].
    	sb.append("attrs=["+this.attrs+"],");
    	if(validatorList != null && validatorList.size() > 0){
    		sb.append("validatorList=[");
        	// Successive validator maps are written with no separator between them, for example
        	// {a=1}{b=2}.
        	for(Map<String,Object> map : validatorList){
        		sb.append("{");
        		int index = 0;
        		for(Iterator<String> it = map.keySet().iterator() ; it.hasNext();){
    				String key = it.next();
    				Object object = map.get(key);
    				// index marks the first entry of each map, so commas fall only between pairs.
    				if(index == 0){
    					sb.append(key + "=" + object);
    				}
    				else{
    					sb.append("," + key + "=" + object);
    				}
    				index++;
    			}
        		sb.append("}");
        	}
        	sb.append("],");
    	}
    	else{
    		// A null validator list and an empty one print the same way.
    		sb.append("validatorList=[],");
    	}
    	
    	if(nextEntityList != null && nextEntityList.size() > 0){
    		int count = 0;
    		sb.append("nextEntityList=[");
    		// Each child is rendered by its own toString, so the nesting of brackets follows the
    		// depth of the tree, and children are joined with commas.
    		for(ValidationEntity entity : nextEntityList){
    			if(count == 0){
    				sb.append(entity.toString());
    			}
    			else{
    				sb.append("," + entity.toString());
    			}
    			
    			count ++;
    		}
    		sb.append("]");
    	}else{
    		sb.append("nextEntityList=[]");
    	}
    	sb.append("}");
		return sb.toString();
    	
    	
    }
}
