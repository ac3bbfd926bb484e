/*
 * Finds the method name configured on a Dubbo reference bean by scanning ReferenceConfig beans in
 * the Spring context and its ancestors, without eager initialization.
 */
package bros.common.core.util;

import com.alibaba.dubbo.config.MethodConfig;
import com.alibaba.dubbo.config.ReferenceConfig;

import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.springframework.beans.factory.BeanFactoryUtils;
import org.springframework.context.ApplicationContext;

public class DubboUtil {

    /**
     * 根据beanId获取在dubbo中配置的方法名
     * @param context
     * @param beanId
     * @return
     */
    public static String getMethodNameByBeanId(ApplicationContext context, String beanId){
        String methodName = "";
        // A null context or no bean with this id gives "". The first id match ends the search, and
        // its name is returned only when exactly one method is configured, else "". beanId must
        // not be null once any bean exists.
        Map<String, ReferenceConfig> referenceConfigMap = context == null ? null : BeanFactoryUtils.beansOfTypeIncludingAncestors(context, ReferenceConfig.class, false, false);
        if(referenceConfigMap != null && referenceConfigMap.size() > 0){
            for (Iterator<ReferenceConfig> iterator = referenceConfigMap.values().iterator(); iterator.hasNext();) {
                ReferenceConfig referenceConfig = iterator.next();
                String id = referenceConfig.getId();
                if(beanId.equals(id)){
                    List<MethodConfig> methodList = referenceConfig.getMethods();
                    if(methodList != null && methodList.size() == 1){
                        methodName = methodList.get(0).getName();
                    }
                    break;
                }
            }
        }
        return methodName;
        
    }
    
}
