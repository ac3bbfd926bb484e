/*
 * Turns a business data map into display structures by walking a template tree of LIST, TAG and
 * FEILD nodes. dataMatchTemplate gives each top-level template node a fresh ordered map.
 * matchAdapter sends every node, by its runtime class, to matchXmlTag, matchXmlList or
 * matchXmlField, and these recurse back through matchAdapter for their children. Each call writes
 * into a result map supplied by its caller, so siblings that share a map can overwrite one
 * another's keys. Field values become strings and may be replaced by display text from
 * transferMap, which is passed unchanged down the whole recursion.
 */
package bros.common.core.auth.detail.match;

import bros.common.core.auth.detail.bean.AuthXMLFeild;
import bros.common.core.auth.detail.bean.AuthXMLList;
import bros.common.core.auth.detail.bean.AuthXMLTag;
import bros.common.core.auth.detail.bean.ElementAttrEntity;
import bros.common.core.auth.detail.bean.SelectFlagAttributeEnum;
import bros.common.core.auth.detail.bean.TypeAttributeEnum;
import bros.common.core.exception.ServiceException;
import bros.common.core.util.ValidateUtil;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 *
 * 授权详情展示规则
 *
 */
public class AuthDataMatchTemplate {
    /**
     * 规则匹配
     *
     * @param data
     *            需要匹配数据
     * @param template
     *            展示模板
     * @return 匹配结果列表
     * @throws ServiceException
     *             异常
     */
    public static List<Map<String, Object>> dataMatchTemplate(Map<String, Object> data, List<Object> template, Map<String, Object> transferMap)
            throws ServiceException {
        // Both inputs are checked before any matching, so an empty template or empty data fails
        // fast with a distinct error code instead of returning an empty list.
        if (template == null || template.size() <= 0) {
            throw new ServiceException("CCOE0089", "授权详情展示数据匹配模板不存在");
        }

        if (data == null || data.size() <= 0) {
            throw new ServiceException("CCOE0090", "授权详情展示数据不存在");
        }

        // Each top-level template node is matched into its own insertion-ordered map, so output
        // key order follows template order. Nodes that produce nothing are dropped, so the
        // returned list can be shorter than the template.
        List<Map<String, Object>> returnList = new ArrayList<>();
        for (Object obj : template) {
            Map<String, Object> result = new LinkedHashMap<String, Object>();
            matchAdapter(data, transferMap, obj, result);
            if (result != null && result.size() > 0) {
                returnList.add(result);
            }
        }

        return returnList;
    }

    /**
     * 规则匹配的适配器(模板为三层级（LIST、TAG、FEILD），数据有多层级)
     *
     * @param data
     *            需要匹配数据
     * @param obj
     *            展示模板
     * @param result
     *            匹配结果
     * @throws ServiceException
     *             异常
     */
    private static void matchAdapter(Map<String, Object> data, Map<String, Object> transferMap, Object obj, Map<String, Object> result)
            throws ServiceException {
        // Objects of any other class fall through all three branches and are ignored without
        // error.
        if (obj instanceof AuthXMLFeild) {
            matchXmlField(data, (AuthXMLFeild)obj, transferMap, result);
        }
        else if (obj instanceof AuthXMLTag) {
            matchXmlTag(data, (AuthXMLTag)obj, transferMap, result);
        }
        else if (obj instanceof AuthXMLList) {
            matchXmlList(data, (AuthXMLList)obj, transferMap, result);
        }
    }

    /**
     * TAG 元素的数据匹配
     *
     * @param data
     *            需要匹配数据
     * @param entity
     *            标签属性以及子级集合对象
     * @param result
     *            匹配结果
     * @throws ServiceException
     *             异常
     */
    @SuppressWarnings("unchecked")
    public static void matchXmlTag(Map<String, Object> data, AuthXMLTag entity, Map<String, Object> transferMap,
            Map<String, Object> result) throws ServiceException {
        // An empty or missing data level ends the recursion quietly instead of failing, so
        // optional nested sections simply produce no output.
        if (data == null || data.size() <= 0) {
            // 当前数据不存在时，子标签数据不存在时
            return;
        }
        List<Object> chidrens = entity.getChidrens();
        if (chidrens == null || chidrens.size() <= 0) {
            return;
        }

        // Without attributes the tag is only a grouping node, and its children are matched against
        // the same data level into the caller's result.
        ElementAttrEntity attrEntity = entity.getAttrEntity();
        if (attrEntity == null) {
            for (Object object : chidrens) {
                matchAdapter(data, transferMap, object, result);
            }
        }
        else {
            String type = attrEntity.getType();
            String dataName = attrEntity.getDataName();
            String tagName = attrEntity.getTagName();
            String template = attrEntity.getTemplate();
            String title = attrEntity.getTitle();
            String selectFlag = attrEntity.getSelectFlag();

            // 输出数据名称
            if (ValidateUtil.isEmpty(tagName)) {
                tagName = dataName;
            }
            // ==============特殊类型处理===============
            if (!ValidateUtil.isEmpty(type)) {
                // 列表类型 table、tabletree、tree（此处忽略子级数据情况，直接获取根级数据data）
                if (type.equalsIgnoreCase(TypeAttributeEnum.TABLE.getValue()) || type.equalsIgnoreCase(TypeAttributeEnum.TABLETREE.getValue())
                        || type.equalsIgnoreCase(TypeAttributeEnum.TREE.getValue())) {
                    Map<String, Object> dataTag = new LinkedHashMap<String, Object>();
                    dataTag.put("template", template);
                    dataTag.put("title", title);
                    for (Object object : chidrens) {
                        matchAdapter(data, transferMap, object, dataTag);
                    }
                    result.putAll(dataTag);
                    return;
                }
                // 表头
                else if (type.equalsIgnoreCase(TypeAttributeEnum.THEAD.getValue())) {
                    List<String> theadList = new ArrayList<String>();
                    for (Object object : chidrens) {
                        if (object instanceof AuthXMLFeild) {
                            AuthXMLFeild authXMlField = (AuthXMLFeild)object;
                            ElementAttrEntity attrs = authXMlField.getAttrEntity();
                            String label = attrs.getLabel();
                            theadList.add(label);
                        }
                    }
                    result.put("thead", theadList);
                    return;
                }
                // 表体
                else if (type.equalsIgnoreCase(TypeAttributeEnum.TBODY.getValue())) {
                    Map<String, Object> tbody = new LinkedHashMap<String, Object>();
                    for (Object object : chidrens) {
                        matchAdapter(data, transferMap, object, tbody);
                    }
                    result.put("data", tbody);
                    return;
                }
            }
            // ==============特殊类型处理===================
            Object obj = data.get(dataName);
            if (obj == null) {
                return;
            }
            if (obj instanceof Map) {
                Map<String, Object> dataTemp = (Map<String, Object>)obj;
                // 屏蔽KEY标签，子级结果直接并入当前结果
                if (selectFlag.equalsIgnoreCase(SelectFlagAttributeEnum.NO.getValue())) {
                    for (Object object : chidrens) {
                        matchAdapter(dataTemp, transferMap, object, result);
                    }
                }
                // 数据展示为树的TAG信息合并
                else {
                    Map<String, Object> resultTemp = new LinkedHashMap<String, Object>();
                    for (Object object : chidrens) {
                        matchAdapter(dataTemp, transferMap, object, resultTemp);
                    }
                    result.put(tagName, resultTemp);
                }
            }
            else {
                throw new ServiceException("CCOE0026", "数据结构不合法");
            }
        }

    }

    /**
     * LIST 元素的数据匹配
     *
     * @param data
     *            需要匹配数据
     * @param entity
     *            标签属性以及子级集合对象
     * @param result
     *            匹配结果
     * @throws ServiceException
     *             异常
     */
    @SuppressWarnings("unchecked")
    public static void matchXmlList(Map<String, Object> data, AuthXMLList entity, Map<String, Object> transferMap,
            Map<String, Object> result) throws ServiceException {
        // attrEntity is used without a null check, so every LIST node must carry attributes.
        if (data == null || data.size() <= 0) {
            // 当前数据不存在时，子标签数据不存在时
            return;
        }

        ElementAttrEntity attrEntity = entity.getAttrEntity();
        String dataName = attrEntity.getDataName();
        String tagName = attrEntity.getTagName();
        String selectFlag = attrEntity.getSelectFlag();

        // 输出数据名称
        if (ValidateUtil.isEmpty(tagName)) {
            tagName = dataName;
        }

        Object obj = data.get(dataName);
        if (obj == null) {
            return;
        }
        // The named value must be a List whose elements are maps. A List flagged NO is suppressed
        // entirely, while a non-List value raises CCOE0026.
        if (obj instanceof List) {
            List<Map<String, Object>> list = (List<Map<String, Object>>)obj;
            if (selectFlag.equalsIgnoreCase(SelectFlagAttributeEnum.NO.getValue())) {
                // 不展示该列表数据
                return;
            }

            List<Object> chidrens = entity.getChidrens();
            // Each row is matched separately into its own ordered map. For example, rows
            // [{a:1},{a:2}] with one FEILD child on "a" give [{"a":"1"},{"a":"2"}]. With no
            // children the raw row list is stored as is.
            if (chidrens != null && chidrens.size() > 0) {
                List<Map<String, Object>> resultList = new ArrayList<Map<String, Object>>();
                for (Map<String, Object> tempData : list) {
                    Map<String, Object> resultTemp = new LinkedHashMap<String, Object>();
                    for (Object object : chidrens) {
                        matchAdapter(tempData, transferMap, object, resultTemp);
                    }
                    resultList.add(resultTemp);
                }
                result.put(tagName, resultList);
            }
            else {
                result.put(tagName, list);
            }
        }
        else {
            throw new ServiceException("CCOE0026", "数据结构不合法");
        }

    }

    /**
     * FIELD 元素的数据匹配(自定义处理)
     *
     * @param data
     *            需要匹配数据
     * @param entity
     *            标签属性以及子级集合对象
     * @param result
     *            匹配结果
     * @throws ServiceException
     *             异常
     */
    public static void matchXmlField(Map<String, Object> data, AuthXMLFeild entity, Map<String, Object> transferMap,
            Map<String, Object> result) throws ServiceException {

        if (data == null || data.size() <= 0) {
            // 当前数据不存在时，子标签数据不存在时
            return;
        }

        ElementAttrEntity attrEntity = entity.getAttrEntity();
        String type = attrEntity.getType();
        String categroy = attrEntity.getCategory();
        String dataName = attrEntity.getDataName();
        String label = attrEntity.getLabel();
        String template = attrEntity.getTemplate();
        String title = attrEntity.getTitle();
        String tagName = attrEntity.getTagName();

        String value = "";

        // A field without a data key produces no output at all, unlike a missing value, which
        // becomes an empty string.
        if (ValidateUtil.isEmpty(dataName)) {
            return;
        }

        // 输出数据名称
        if (ValidateUtil.isEmpty(tagName)) {
            tagName = dataName;
        }
        // 字段数据只接受基本类型、字符串和BigDecimal
        try {
            // Only scalar wrappers, String and BigDecimal are accepted. For example, BigDecimal
            // 10.50 renders as "10.50", while a nested Map or List is rejected. Every failure in
            // this block is rethrown as CCOE0026.
            Object srcData = data.get(dataName);
            if (srcData == null) {
                srcData = "";
            }
            if (srcData instanceof Byte || srcData instanceof Boolean || srcData instanceof Integer || srcData instanceof Double
                    || srcData instanceof Float || srcData instanceof Short || srcData instanceof Character || srcData instanceof Long
                    || srcData instanceof String || srcData instanceof BigDecimal) {
                value = String.valueOf(srcData);
            }
            else {
                throw new ServiceException("CCOE0026", "数据结构不合法");
            }
        }
        catch (Exception e) {
            throw new ServiceException("CCOE0026", "数据结构不合法");
        }
        // 按分类转换为展示信息
        if (!ValidateUtil.isEmpty(categroy)) {
            value = transferToShowMsg(transferMap, categroy, value);
        }

        // 文本类型处理
        if (!ValidateUtil.isEmpty(type) && type.equalsIgnoreCase(TypeAttributeEnum.TEXT.getValue())) {
            result.put("data", value);
            result.put("template", template);
            result.put("label", label);
            result.put("thead", null);
            result.put("title", title);
            return;
        }

        result.put(tagName, value);
    }

    /**
     * Scans the list stored under the category for the first entry whose "value" equals the string
     * exactly. For example, value "1" with [{value:"1", showMsg:"Yes"}] returns "Yes". Missing
     * keys count as "", and the input is returned unchanged when nothing matches or no list
     * exists.
     */
    private static String transferToShowMsg(Map<String, Object> transferMap, String categroy, String value) {
        if (transferMap != null && transferMap.size() > 0) {
            Object object = transferMap.get(categroy);
            if (object != null && object instanceof List) {
                @SuppressWarnings("unchecked")
                List<Map<String, Object>> transferList = (List<Map<String, Object>>)transferMap.get(categroy);
                if (transferList != null && transferList.size() > 0) {
                    for (Map<String, Object> map : transferList) {
                        // Entry values are cast to String, so this lookup expects string values
                        // and showMsg entries in transferMap.
                        String valueTemp = (String)(map.get("value") == null ? "" : map.get("value"));
                        String showMsgTemp = (String)(map.get("showMsg") == null ? "" : map.get("showMsg"));
                        if (valueTemp.equals(value)) {
                            value = showMsgTemp;
                            break;
                        }
                    }
                }
            }
        }
        return value;
    }

}
