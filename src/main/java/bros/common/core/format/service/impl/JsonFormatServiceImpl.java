/*
 * Converts between a map of business data and a JSON message, driven by a template that is looked
 * up by name and held as a list of tag, field and list elements. format walks the template over
 * the caller's map to build a new nested map and then serializes it; unformat deserializes the
 * incoming JSON and walks the template to fill the caller's result map. Both directions share the
 * same recursive helpers: xmlTagTag builds nested maps, xmlListTag builds lists, xmlFieldTag
 * copies leaf values, and fieldDataRecord turns leaves into strings. An element usually reads the
 * source key dataName and writes the result key tagName; under a list element, names are ignored
 * and data is taken by position.
 */
package bros.common.core.format.service.impl;

import bros.common.core.auth.detail.bean.AuthXMLFeild;
import bros.common.core.auth.detail.bean.AuthXMLList;
import bros.common.core.auth.detail.bean.AuthXMLTag;
import bros.common.core.auth.detail.bean.ElementAttrEntity;
import bros.common.core.auth.detail.bean.ElementTagEnum;
import bros.common.core.exception.FormatException;
import bros.common.core.exception.ServiceException;
import bros.common.core.format.service.IFormatService;
import bros.common.core.redis.util.GetCacheDataUtil;

import com.giantstone.common.map.serializer.MapJsonSerializer;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.dom4j.tree.DefaultElement;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * json格式解析类<br/>
 */
public class JsonFormatServiceImpl implements IFormatService {

    private static final Logger logger = LoggerFactory
            .getLogger(JsonFormatServiceImpl.class);

    /**
     * 对外报文数据组装<br/>
     *
     * @param classList
     *        数据列表<br/>
     * @param formatName
     *        报文模板的名称<br/>
     * @return json格式的字符串<br/>
     * @throws FormatException
     *         报文模板缺失<br/>
     * @throws ServiceException
     *         数据组装失败<br/>
     * @see bros.common.core.format.service.IFormatService#format(java.util.Map,
     *      java.lang.String)
     */
    @Override
    public String format(Map<String, Object> classList, String formatName)
            throws FormatException, ServiceException {
        // A null or empty template list is treated as a missing template and raises
        // FormatException CCOE0005 before any data is read.
        List<Object> formatElementList = GetCacheDataUtil
                .getFormatByCache(formatName);
        if (formatElementList != null && formatElementList.size() > 0) {
            Map<String, Object> dataMap = new HashMap<String, Object>();
            // The output map starts empty and is filled only with keys named by the template, so
            // source entries the template does not mention are dropped from the message.
            this.formatMapRecordFirst(dataMap, formatElementList, classList);
            logger.info("Old Send Message = " + dataMap);

            // Serialization runs only after the whole tree has been built, so a failure in any
            // element means no message is produced.
            String sendMsg = MapJsonSerializer.serialize(dataMap);
            return sendMsg;
        } else {
            throw new FormatException("CCOE0005", formatName + "报文模板缺失，请配置报文模板！");
        }
    }

    // 对外树形解析
    public void formatMapRecordFirst(Map<String, Object> resultData,
            List<Object> formatElements, Map<String, Object> sourceData)
                    throws ServiceException {
        // ServiceException is rethrown unchanged so specific codes such as CCOE0026 reach the
        // caller; any other exception, such as a ClassCastException when a template section meets
        // data of the wrong shape, is wrapped as CCOE0110.
        try {
            if (formatElements != null && formatElements.size() > 0) {
                // Template elements are handled in list order, and an element that is none of the
                // three known types is skipped.
                for (Object currElement : formatElements) {

                    // 处理tag
                    if (currElement instanceof AuthXMLTag) {
                        formatXmlTagRecord(resultData, sourceData, currElement);
                    }

                    // 处理field
                    else if (currElement instanceof AuthXMLFeild) {
                        formatXmlFieldRecord(resultData, sourceData,
                                currElement);
                    }

                    // 处理list
                    else if (currElement instanceof AuthXMLList) {
                        // At the top level, xmlListTag returns a single-entry map of the form
                        // {tagName: list} rather than a bare list, which is what this cast
                        // expects.
                        @SuppressWarnings("unchecked")
                        Map<String, Object> xmlListMap = (Map<String, Object>) this
                                .formatXmlListRecord(sourceData, currElement);
                        // Merging the single entry puts the list beside the sibling fields and
                        // tags under its own tagName.
                        resultData.putAll(xmlListMap);
                    }
                }
            }
        } catch (ServiceException se) {
            throw se;
        } catch (Exception e) {
            throw new ServiceException("CCOE0110", "数据组装失败", e);
        }
    }

    /**
     * Formatting and parsing use the same helpers; these delegates only give each direction its
     * own entry points.
     */
    private void formatXmlTagRecord(Map<String, Object> resultData,
            Map<String, Object> sourceData, Object currElement)
                    throws ServiceException {
        this.xmlTagTag(resultData, sourceData, currElement);
    }

    private Object formatXmlListRecord(Object sourceData, Object currElement)
            throws ServiceException {
        return this.xmlListTag(sourceData, currElement);
    }

    private void formatXmlFieldRecord(Map<String, Object> resultData,
            Object sourceData, Object currElement) throws ServiceException {
        this.xmlFieldTag(resultData, sourceData, currElement);
    }

    /**
     * 对内报文数据逆处理<br/>
     *
     * @param dataMap
     *        解析结果存放<br/>
     * @param unformatName
     *        报文模板名称<br/>
     * @param recMsg
     *        接收到的报文<br/>
     * @see bros.common.core.format.service.IFormatService#unformat(java.util.Map,
     *      java.lang.String, java.lang.String)
     */
    @SuppressWarnings("unchecked")
	@Override
    public void unformat(Map<String, Object> dataMap, String unformatName,
            String recMsg) throws FormatException, ServiceException {
        List<Object> unformatElement = GetCacheDataUtil
                .getFormatByCache(unformatName);

        if (unformatElement != null && unformatElement.size() > 0) {
            // The message is deserialized only after the template is found; this call has no try
            // block, so any failure while parsing the message is not wrapped here.
            Map<String, Object> srcMap = MapJsonSerializer
                    .deserialize(recMsg);
            logger.info("Old Rec Message = " + srcMap);
            this.unformatMapRecordFirst(dataMap, unformatElement, srcMap);
        } else {
            throw new FormatException("CCOE0005", unformatName + "报文模板缺失，请配置报文模板！");
        }

    }

    // 对内树形解析
    public void unformatMapRecordFirst(Map<String, Object> resultData,
            List<Object> unformatElement, Map<String, Object> sourceData)
                    throws ServiceException {
        // Same shape as formatMapRecordFirst, but other exceptions are wrapped with code CCOE0111
        // instead of CCOE0110.
        try {
            if (unformatElement != null && unformatElement.size() > 0) {
                for (Object currElement : unformatElement) {

                    // 处理tag
                    if (currElement instanceof AuthXMLTag) {
                        this.unformatXmlTagRecord(resultData, sourceData,
                                currElement);
                    }

                    // 处理field
                    else if (currElement instanceof AuthXMLFeild) {
                        this.unformatXmlFieldRecord(resultData, sourceData,
                                currElement);
                    }

                    // 处理list
                    else if (currElement instanceof AuthXMLList) {
                        @SuppressWarnings("unchecked")
                        Map<String, Object> xmlListMap = (Map<String, Object>) this
                                .unformatXmlListRecord(sourceData, currElement);
                        resultData.putAll(xmlListMap);
                    }
                }
            }
        } catch (ServiceException se) {
            throw se;
        } catch (Exception e) {
            throw new ServiceException("CCOE0111", "数据解析失败", e);
        }
    }

    private void unformatXmlTagRecord(Map<String, Object> resultData,
            Map<String, Object> sourceData, Object currElement)
                    throws ServiceException {
        this.xmlTagTag(resultData, sourceData, currElement);
    }

    private Object unformatXmlListRecord(Object sourceData, Object currElement)
            throws ServiceException {
        return this.xmlListTag(sourceData, currElement);
    }

    private void unformatXmlFieldRecord(Map<String, Object> resultData,
            Object sourceData, Object currElement) throws ServiceException {
        this.xmlFieldTag(resultData, sourceData, currElement);
    }

    @SuppressWarnings("unchecked")
	private void xmlTagTag(Map<String, Object> resultData,
            Map<String, Object> sourceData, Object currElement)
                    throws ServiceException {
        AuthXMLTag authXmlTag = (AuthXMLTag) currElement;
        Object objectParentEle = authXmlTag.getParent();
        DefaultElement defaultEle;
        boolean parentIsList = false;
        // 判断父节点是xmllist
        if (objectParentEle != null) {
            defaultEle = (DefaultElement) objectParentEle;
            if (defaultEle.getName().equals(ElementTagEnum.XMLLIST.getValue())) {
                parentIsList = true;
            }
        }
        String tagName = "";
        String dataName = "";
        // Inside a list the names stay empty strings, because the item is located by position and
        // its result is merged into the map the caller passes in.
        if (!parentIsList) {
            ElementAttrEntity entity = authXmlTag.getAttrEntity();
            tagName = entity.getTagName();
            dataName = entity.getDataName();
        }
        List<Object> xmlTagChidren = authXmlTag.getChidrens();

        Map<String, Object> resultDataMap = new HashMap<String, Object>();
        Map<String, Object> paramsData = null;
        // The input is chosen as follows: a list item uses the item map itself; ReqSvcHeader reads
        // its children straight from the current source map; any other tag reads the nested map
        // under dataName. For example, dataName "hdr" with source {"hdr":{"ID":7}} gives
        // paramsData {"ID":7}.
        if (sourceData != null) {
            // 判断父节点是xmllist
            if (parentIsList) {
                paramsData = sourceData;
            }
            // 判断当前节点是ReqSvcHeader..
            else if ("ReqSvcHeader".equals(tagName)) {
                paramsData = sourceData;
            } else {
                paramsData = (Map<String, Object>) sourceData.get(dataName);
            }
        }
        // When the section is absent, paramsData is null and no children are processed, yet an
        // empty map is still stored under tagName below, so a missing section appears as {} rather
        // than being left out.
        if (paramsData != null) {
            for (Object chidrenObj : xmlTagChidren) {
                if (chidrenObj instanceof AuthXMLFeild) {
                    this.xmlFieldTag(resultDataMap, paramsData, chidrenObj);
                } else if (chidrenObj instanceof AuthXMLTag) {
                    this.xmlTagTag(resultDataMap, paramsData, chidrenObj);
                } else if (chidrenObj instanceof AuthXMLList) {
                    // 先组装,然后放入最外层的map中
                    @SuppressWarnings("unchecked")
                    Map<String, Object> tempXmlListMap = (Map<String, Object>) this
                    .xmlListTag(paramsData, chidrenObj);
                    // A child list returns {tagName: list}, which is merged into this tag's own
                    // map.
                    resultDataMap.putAll(tempXmlListMap);
                }
            }
        }
        // 父节点是xmllist时直接合并到上层结果
        if (parentIsList) {
            resultData.putAll(resultDataMap);
        } else {
            // 判断当前节点是RspSvcHeader..
            if ("RspSvcHeader".equals(tagName)) {
                resultData.putAll(resultDataMap);
            } else {
                resultData.put(tagName, resultDataMap);
            }
        }
    }

    @SuppressWarnings("unchecked")
	private Object xmlListTag(Object sourceData, Object currElement)
            throws ServiceException {
        // The method returns resultList when the parent is a list (one element of a list of lists)
        // and resultMap {tagName: list} otherwise; callers cast the result to match.
        List<Object> resultList = new ArrayList<Object>();
        Map<String, Object> resultMap = new HashMap<String, Object>();
        AuthXMLList authXMLList = (AuthXMLList) currElement;
        Object objectParentEle = authXMLList.getParent();
        DefaultElement defaultEle;
        boolean parentIsList = false;
        // 判断父节点是xmllist
        if (objectParentEle != null) {
            defaultEle = (DefaultElement) objectParentEle;
            if (defaultEle.getName().equals(ElementTagEnum.XMLLIST.getValue())) {
                parentIsList = true;
            }
        }
        String dataName = "";
        String tagName = "";
        if (!parentIsList) {
            ElementAttrEntity entity = authXMLList.getAttrEntity();
            dataName = entity.getDataName();
            tagName = entity.getTagName();
        }
        List<Object> listChidrens = authXMLList.getChidrens();
        // 有子节点
        if (listChidrens != null && listChidrens.size() > 0) {

            // 父节点是xmllist
            if (parentIsList) {
                List<Object> resultListTemp = new ArrayList<Object>();
                // If sourceData is not a List, the cast throws, the exception is swallowed, and
                // the list stays empty, so the result is an empty list.
                try {
                    resultListTemp = (List<Object>) sourceData;
                } catch (Exception e) {
                    // 数据不是列表时按空列表处理
                }

                XmlListCallMethodChildrenAdaptor(resultList, listChidrens,
                        resultListTemp);
                return resultList;
            }

            List<Object> resultListTemp = new ArrayList<Object>();
            try {
                // A missing key makes get return null, which the adaptor treats as no items; a
                // source that is not a Map falls back to an empty list, so either case gives
                // {tagName: []}.
                resultListTemp = (List<Object>) ((Map<String, Object>) sourceData)
                        .get(dataName);
            } catch (Exception e) {
                // 数据不是列表时按空列表处理
            }

            XmlListCallMethodChildrenAdaptor(resultList, listChidrens,
                    resultListTemp);
            resultMap.put(tagName, resultList);
            return resultMap;
        }

        // 没有子节点，直接取值
        if (parentIsList) {
            List<Object> resultListTemp = new ArrayList<Object>();
            try {
                resultListTemp = (List<Object>) sourceData;
            } catch (Exception e) {
                // 数据不是列表时按空列表处理
            }

            // A null list, from a missing key, gives an empty result list rather than an error.
            if (resultListTemp != null) {
                for (Object objectData : resultListTemp) {
                    String dataStr = this.fieldDataRecord(objectData);
                    resultList.add(dataStr);
                }
            }
            return resultList;
        }

        List<Object> resultListTemp = new ArrayList<Object>();
        try {
            resultListTemp = (List<Object>) ((Map<String, Object>) sourceData)
                    .get(dataName);
        } catch (Exception e) {
            // 数据不是列表时按空列表处理
        }

        if (resultListTemp != null) {
            for (Object objectData : resultListTemp) {
                String dataStr = this.fieldDataRecord(objectData);
                resultList.add(dataStr);
            }
        }

        resultMap.put(tagName, resultList);

        return resultMap;
    }

    @SuppressWarnings("unchecked")
    private void xmlFieldTag(Map<String, Object> resultData, Object sourceData,
            Object currElement) throws ServiceException {
        // A field copies one leaf value from key dataName to key tagName, always stored as a
        // string.
        AuthXMLFeild authXmlField = (AuthXMLFeild) currElement;
        ElementAttrEntity entity = authXmlField.getAttrEntity();
        String tagName = entity.getTagName();
        String dataName = entity.getDataName();
        // A null source writes "" for the field, so the key is still present in the output.
        if (sourceData == null) {
            resultData.put(tagName, "");
        } else {
            // A field can only read from a map; a list or scalar here means the data does not
            // match the template, which raises CCOE0026.
            if (!(sourceData instanceof Map)) {
                throw new ServiceException("CCOE0026", "数据结构不合法");
            }
            Map<String, Object> sourceDataMap = (Map<String, Object>) sourceData;
            // A missing key gives null, which fieldDataRecord turns into "".
            resultData.put(tagName, this.fieldDataRecord(sourceDataMap.get(dataName)));
        }
    }

    /**
     * Only the first child of the list element describes every item, and any further children are
     * ignored. get(0) runs before the null check, which relies on callers passing a non-empty
     * child list. If that first child is a field, neither branch matches and every item is
     * skipped.
     */
    @SuppressWarnings("unchecked")
    private void XmlListCallMethodChildrenAdaptor(List<Object> resultList,
            List<Object> listChidrens, List<Object> resultListTemp)
                    throws ServiceException {

        // 列表元素的结构只取第一个子节点
        Object currElementChidren = listChidrens.get(0);
        // A null item list, from a key missing in the source, leaves resultList empty.
        if (resultListTemp == null) {
            return;
        }

        for (Object objectData : resultListTemp) {
            // A tag child requires each item to be a map and produces a new map per item; a list
            // child requires each item to be a list and produces a list of lists. Any other item
            // shape raises CCOE0026.
            if (currElementChidren instanceof AuthXMLTag) {
                Map<String, Object> temp = new HashMap<String, Object>();
                if (objectData instanceof Map) {
                    this.xmlTagTag(temp, (Map<String, Object>) objectData,
                            currElementChidren);
                    resultList.add(temp);
                } else {
                    throw new ServiceException("CCOE0026", "数据结构不合法");
                }
            }

            else if (currElementChidren instanceof AuthXMLList) {
                if (objectData instanceof List) {
                    resultList.add(this.xmlListTag((List<Object>) objectData,
                            currElementChidren));
                } else {
                    throw new ServiceException("CCOE0026", "数据结构不合法");
                }
            }
        }

    }

    /**
     * Null becomes "", and boxed primitives, String and BigDecimal become String.valueOf output
     * (Boolean true gives "true", BigDecimal 1.50 gives "1.50"). Any other type, including maps,
     * lists and BigInteger, raises CCOE0026.
     */
    private String fieldDataRecord(Object srcData) throws ServiceException {
        String dataStr = "";
        if (srcData == null) {
            return dataStr;
        }
        if (srcData instanceof Byte || srcData instanceof Boolean || srcData instanceof Integer
                || srcData instanceof Double || srcData instanceof Float || srcData instanceof Short
                || srcData instanceof Character || srcData instanceof Long || srcData instanceof String
                || srcData instanceof BigDecimal) {
            dataStr = String.valueOf(srcData);
        } else {
            throw new ServiceException("CCOE0026", "数据结构不合法");
        }
        return dataStr;
    }

}
