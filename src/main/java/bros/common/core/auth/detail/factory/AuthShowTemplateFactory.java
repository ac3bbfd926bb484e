/*
 * Parses authorization-detail page templates from XML into trees of field, list and tag nodes,
 * keyed by file name. initTemplate hands each classpath resource name or File to getConfig, which
 * parses it with dom4j and passes the root to initAuthTemplateXmlDom. That method builds the
 * top-level nodes; list and tag nodes recurse into their children through AuthElementCallMethod,
 * and nodes that carry attributes are converted and validated by detailAttrEntityMethod. A single
 * transferData map per file is shared by every node of that file and gathers its non-empty
 * category values. The first validation failure stops the whole load.
 */
package bros.common.core.auth.detail.factory;

import bros.common.core.auth.detail.bean.AttributeEnum;
import bros.common.core.auth.detail.bean.AuthXMLFeild;
import bros.common.core.auth.detail.bean.AuthXMLList;
import bros.common.core.auth.detail.bean.AuthXMLTag;
import bros.common.core.auth.detail.bean.ElementAttrEntity;
import bros.common.core.auth.detail.bean.ElementTagEnum;
import bros.common.core.auth.detail.bean.SelectFlagAttributeEnum;
import bros.common.core.auth.detail.bean.TypeAttributeEnum;
import bros.common.core.exception.ServiceException;
import bros.common.core.util.ValidateUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Attribute;
import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.tree.DefaultAttribute;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 功能概要：获取权限详情配置文件信息<br>
 * 类实现功能<br>功能详细描述
 * 
 */
public class AuthShowTemplateFactory
{
    /**
     * 日志对象
     */
    private static final Logger logger = LoggerFactory.getLogger(AuthShowTemplateFactory.class);

    /**
     * 读取所有的模板配置文件
     * 
     * @param filePath 文件名列表或文件数组
     * @return 模板填充对
     * @throws ServiceException 直接抛出异常
     */
    public static Map<String, Object> initTemplate(Object filePath) throws ServiceException
    {
        // One result map for all files; each file adds two entries, so a later file with the same
        // simple name replaces an earlier one.
        Map<String, Object> templateMap = new HashMap<String, Object>();
        // A List is read as classpath resource names; any other argument is cast to File[], so
        // passing some other type fails with a ClassCastException here.
        if (filePath instanceof List)
        {
            List<String> list = (List<String>) filePath;
            for (String fileName : list)
            {
                getConfig(fileName, templateMap);
            }
        }
        else
        {
            File[] files = (File[]) filePath;
            for (int i = 0; i < files.length; i++)
            {
                getConfig(files[i], templateMap);
            }
        }
        // For "/auth/transfer.xml" the map gains "transfer" (the node list) and "transfercategroy"
        // (the category map).
        return templateMap;
    }

    /**
     * 获取配置文件
     * 
     * @param object 配置文件
     * @param results 结果数据
     * @throws ServiceException 直接抛出异常
     */
    private static void getConfig(final Object object, Map<String, Object> results) throws ServiceException
    {
        // Only the classpath branch opens this stream; the File branch lets saxReader.read(file)
        // manage its own input.
        InputStream in = null;
        String fileName = "";
        String simpleFileName = "";
        try
        {
            SAXReader saxReader = new SAXReader();
            // 禁止加载外部实体
            saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
            saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
            // setFeature throws if the parser does not know a feature; that exception is caught
            // below and wrapped as CCOE0088.
            saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
            Document document = null;
            if (object instanceof String)
            {
                fileName = object.toString();
                // Takes the text between the last "/" and the last ".": "/auth/transfer.xml" gives
                // indices 6 to 14, so "transfer". A name with no "/" starts at index 0; a name
                // with no "." makes substring throw, which is wrapped as CCOE0088.
                // getResourceAsStream resolves a name without a leading "/" relative to this
                // class's package.
                simpleFileName = fileName.substring(fileName.lastIndexOf("/") + 1, fileName.lastIndexOf("."));
                in = AuthShowTemplateFactory.class.getResourceAsStream(fileName);
                document = saxReader.read(in);
            }
            else
            {
                File file = (File) object;
                fileName = file.getName();
                // Same rule for a File, using only its name: "transfer.xml" becomes "transfer".
                simpleFileName = fileName.substring(0, fileName.lastIndexOf("."));
                document = saxReader.read(file);
            }
            Element root = document.getRootElement();
            // Results are only written after the whole file parses, so a file that fails
            // validation adds no entries.
            initAuthTemplateXmlDom(results, simpleFileName, root);
        }
        catch (ServiceException se)
        {
            // Rethrown unchanged so the specific codes from validation (CCOE0091 to CCOE0095)
            // reach the caller instead of being re-wrapped by the generic handler below.
            throw se;
        }
        catch (Exception e)
        {
            // Any other failure (parse error, missing dot in the name, unknown feature) is
            // reported with the full file name.
            throw new ServiceException("CCOE0088", "初始化授权详情页面模板失败【" + fileName + "】", e);
        }
        finally
        {
            if (in != null)
            {
                try
                {
                    in.close();
                }
                catch (IOException e)
                {
                    // 关闭失败忽略
                }
            }
        }
    }

    /**
     * 初始化xml模板内容
     * 
     * @param simpleFileName 文件名称
     * @param root 跟节点信息
     * @param results 返回数据
     * @throws ServiceException 直接抛出异常
     */
    private static void initAuthTemplateXmlDom(Map<String, Object> results, String simpleFileName, Element root)
            throws ServiceException
    {
        // Top-level nodes of this file, in document order.
        List<Object> list = new ArrayList<Object>();
        // Shared by every node built from this file; detailAttrEntityMethod adds each non-empty
        // category value as both key and value, so duplicates collapse into one entry.
        Map<String, Object> transferData = new HashMap<String, Object>();
        // Unlike AuthElementCallMethod, root children with other names are skipped silently here
        // instead of raising CCOE0091; top-level nodes get a null parent.
        for (Iterator<Element> iter = root.elementIterator(); iter.hasNext();)
        {
            Element element = iter.next();
            String name = element.getName();
            // field
            if (name.equalsIgnoreCase(ElementTagEnum.XMLFIELD.getValue()))
            {
                list.add(templateXmlField(element, null, transferData));
            }
            else if (name.equalsIgnoreCase(ElementTagEnum.XMLLIST.getValue()))
            {
                list.add(templateXmlList(element, null, transferData));
            }
            else if (name.equalsIgnoreCase(ElementTagEnum.XMLTAG.getValue()))
            {
                list.add(templateXmlTag(element, null, transferData));
            }
        }
        // Category map is stored under the simple name plus the literal suffix "categroy", next to
        // the node list.
        String simpleFileNameCategroy = simpleFileName + "categroy";
        results.put(simpleFileName, list);
        results.put(simpleFileNameCategroy, transferData);
    }

    /**
     * 权限详情模板 xml field标签处理
     * 
     * @param element 节点
     * @param parentEle 父节点
     * @param transferData 属性
     * @return 权限模板节点
     * @throws ServiceException 异常信息
     */
    public static AuthXMLFeild templateXmlField(Element element, Element parentEle, Map<String, Object> transferData)
            throws ServiceException
    {
        // Field nodes are leaves: their child elements are never read.
        AuthXMLFeild authXMLFeild = new AuthXMLFeild();
        List<DefaultAttribute> attrTree = element.attributes();
        // When an element has no attributes, attrEntity stays null and detailAttrEntityMethod is
        // not called, so none of its required-attribute checks run for that element.
        if (attrTree != null && attrTree.size() > 0)
        {
            ElementAttrEntity entity = detailAttrEntityMethod(attrTree, transferData, element, parentEle);
            authXMLFeild.setAttrEntity(entity);
        }
        // Parent is the enclosing dom4j Element, or null for a top-level field.
        authXMLFeild.setParent(parentEle);
        return authXMLFeild;
    }

    /**
     * 权限详情模板 xml list标签处理
     * 
     * @param element 节点
     * @param parentEle 父节点
     * @param transferData 属性
     * @return 权限模板节点
     * @throws ServiceException 异常信息
     */
    public static AuthXMLList templateXmlList(Element element, Element parentEle, Map<String, Object> transferData)
            throws ServiceException
    {
        AuthXMLList authXMLList = new AuthXMLList();
        List<DefaultAttribute> attrTree = element.attributes();
        if (attrTree != null && attrTree.size() > 0)
        {
            ElementAttrEntity entity = detailAttrEntityMethod(attrTree, transferData, element, parentEle);
            authXMLList.setAttrEntity(entity);
        }
        // Children are built depth-first before this node is returned, so a failure anywhere in
        // the subtree aborts the whole file.
        List<Object> chidrens = new ArrayList<Object>();
        // This element becomes the parent of each child node, which is what lets a field child
        // check the list's type attribute.
        AuthElementCallMethod(element, chidrens, transferData);
        authXMLList.setParent(parentEle);
        authXMLList.setChidrens(chidrens);
        return authXMLList;
    }

    /**
     * 权限详情模板 xml tag标签处理
     * 
     * @param element 节点
     * @param parentEle 父节点
     * @param transferData 属性
     * @return 权限模板节点
     * @throws ServiceException 异常信息
     */
    public static AuthXMLTag templateXmlTag(Element element, Element parentEle, Map<String, Object> transferData)
            throws ServiceException
    {
        // Built exactly like a list node; the differences between the two are only the dataName
        // check that detailAttrEntityMethod applies to list elements.
        AuthXMLTag authXMLTag = new AuthXMLTag();
        List<DefaultAttribute> attrTree = element.attributes();
        if (attrTree != null && attrTree.size() > 0)
        {
            ElementAttrEntity entity = detailAttrEntityMethod(attrTree, transferData, element, parentEle);
            authXMLTag.setAttrEntity(entity);
        }
        // Children are built depth-first, with this element passed as their parent.
        List<Object> chidrens = new ArrayList<Object>();
        AuthElementCallMethod(element, chidrens, transferData);
        authXMLTag.setParent(parentEle);
        authXMLTag.setChidrens(chidrens);
        return authXMLTag;
    }

    /**
     * 子节点标签流转
     * 
     * @param element 当前节点
     * @param chidrens 子节点列表
     * @param transferData 属性
     * @throws ServiceException 异常信息
     */
    @SuppressWarnings("rawtypes")
    private static void AuthElementCallMethod(Element element, List<Object> chidrens, Map<String, Object> transferData)
            throws ServiceException
    {
        // Element names are compared ignoring case, so "Field" and "FIELD" both match the field
        // tag name.
        for (Iterator iter = element.elementIterator(); iter.hasNext();)
        {
            Element ele = (Element) iter.next();
            String name = ele.getName();
            // field
            if (name.equalsIgnoreCase(ElementTagEnum.XMLFIELD.getValue()))
            {
                chidrens.add(templateXmlField(ele, element, transferData));
            }
            else if (name.equalsIgnoreCase(ElementTagEnum.XMLLIST.getValue()))
            {
                chidrens.add(templateXmlList(ele, element, transferData));
            }
            else if (name.equalsIgnoreCase(ElementTagEnum.XMLTAG.getValue()))
            {
                chidrens.add(templateXmlTag(ele, element, transferData));
            }
            else
            {
                // Below the root, any element that is not a field, list or tag stops the load with
                // CCOE0091.
                throw new ServiceException("CCOE0091", "未知的标签元素");
            }
        }
    }

    /**
     * 转换attrEntity对象
     * 
     * @param attrTree 属性节点
     * @param transferData 属性数据
     * @param currEle 当前节点
     * @param parentEle 父节点
     * @return 属性值对象
     * @throws ServiceException 异常
     */
    private static ElementAttrEntity detailAttrEntityMethod(List<DefaultAttribute> attrTree,
            Map<String, Object> transferData, Element currEle, Element parentEle) throws ServiceException
    {
        // Attribute names are matched ignoring case and unknown attributes are ignored; checks
        // that span several attributes run only after the loop, so attribute order in the XML does
        // not matter.
        ElementAttrEntity entity = new ElementAttrEntity();
        for (DefaultAttribute attr : attrTree)
        {
            String name = attr.getName();
            String value = attr.getValue();
            if (name.equalsIgnoreCase(AttributeEnum.CATEGROY.getValue()))
            {
                entity.setCategory(value);
                if (!ValidateUtil.isEmpty(value))
                {
                    // Categories are collected into the file-wide map even when a later check on
                    // this element throws.
                    transferData.put(value, value);
                }
            }
            else if (name.equalsIgnoreCase(AttributeEnum.DATANAME.getValue()))
            {
                entity.setDataName(value);
            }
            else if (name.equalsIgnoreCase(AttributeEnum.TYPE.getValue()))
            {
                entity.setType(value);
            }
            else if (name.equalsIgnoreCase(AttributeEnum.LABEL.getValue()))
            {
                entity.setLabel(value);
            }
            else if (name.equalsIgnoreCase(AttributeEnum.TEMPLATE.getValue()))
            {
                entity.setTemplate(value);
            }
            else if (name.equalsIgnoreCase(AttributeEnum.TITLE.getValue()))
            {
                entity.setTitle(value);
            }
            else if (name.equalsIgnoreCase(AttributeEnum.TAGNAME.getValue()))
            {
                entity.setTagName(value);
            }
            else if (name.equalsIgnoreCase(AttributeEnum.SELECTFLAG.getValue()))
            {
                // An empty selectFlag is treated as the YES value rather than rejected.
                if (ValidateUtil.isEmpty(value))
                {
                    value = SelectFlagAttributeEnum.YES.getValue();
                }
                // Any other value must equal the YES or NO value ignoring case, otherwise
                // CCOE0095; the original spelling is stored as given.
                if (value.equalsIgnoreCase(SelectFlagAttributeEnum.YES.getValue())
                        || value.equalsIgnoreCase(SelectFlagAttributeEnum.NO.getValue()))
                {
                    entity.setSelectFlag(value);
                }
                else
                {
                    throw new ServiceException("CCOE0095", "selectFlag属性值不为Yes或No");
                }
            }
        }

        // 校验
        String type = entity.getType();
        String dataName = entity.getDataName();
        String template = entity.getTemplate();
        String label = entity.getLabel();
        // Type checks apply only when a type is set; an unknown type value passes without any
        // required attribute.
        if (!ValidateUtil.isEmpty(type))
        {
            // The text type needs dataName, template and label, checked in that order, so only the
            // first missing one is reported.
            if (type.equalsIgnoreCase(TypeAttributeEnum.TEXT.getValue()))
            {
                if (ValidateUtil.isEmpty(dataName))
                {
                    throw new ServiceException("CCOE0092", "dataName属性不能为空");
                }
                if (ValidateUtil.isEmpty(template))
                {
                    throw new ServiceException("CCOE0093", "template属性不能为空");
                }
                if (ValidateUtil.isEmpty(label))
                {
                    throw new ServiceException("CCOE0094", "label属性不能为空");
                }
            }
            else if (type.equalsIgnoreCase(TypeAttributeEnum.TABLE.getValue())
                    || type.equalsIgnoreCase(TypeAttributeEnum.TABLETREE.getValue())
                    || type.equalsIgnoreCase(TypeAttributeEnum.TREE.getValue()))
            {
                // Table, tabletree and tree types need only template.
                if (ValidateUtil.isEmpty(template))
                {
                    throw new ServiceException("CCOE0093", "template属性不能为空");
                }
            }
        }
        // Element-kind checks run after the type checks, so a text field missing dataName fails on
        // the text rule first with the same code.
        if (currEle.getName().equalsIgnoreCase(ElementTagEnum.XMLFIELD.getValue()))
        {
            boolean underThead = false;
            if (parentEle != null)
            {
                // This lookup uses the attribute name exactly as stored in AttributeEnum, unlike
                // the case-insensitive matching in the loop above, and compares its value with
                // THEAD ignoring case.
                Attribute attr = parentEle.attribute(AttributeEnum.TYPE.getValue());
                if (attr != null)
                {
                    String valueTemp = attr.getValue();
                    if (valueTemp.equalsIgnoreCase(TypeAttributeEnum.THEAD.getValue()))
                    {
                        if (ValidateUtil.isEmpty(label))
                        {
                            throw new ServiceException("CCOE0094", "label属性不能为空");
                        }
                        // A field under a thead parent is a column heading: label is required and
                        // dataName is not.
                        underThead = true;
                    }
                }
            }
            // Every other field, including top-level ones whose parentEle is null, must carry
            // dataName.
            if (!underThead)
            {
                if (ValidateUtil.isEmpty(dataName))
                {
                    throw new ServiceException("CCOE0092", "dataName属性不能为空");
                }
            }
        }
        else if (currEle.getName().equalsIgnoreCase(ElementTagEnum.XMLLIST.getValue()))
        {
            // A list element always needs dataName; tag elements get no element-kind check.
            if (ValidateUtil.isEmpty(dataName))
            {
                throw new ServiceException("CCOE0092", "dataName属性不能为空");
            }
        }
        return entity;
    }
}
