/*
 * Loads message template XML files into the static formatList map, keyed by each fmtDef id, so
 * that later formatting can look a template up by name. initFormat feeds each source to getConfig,
 * which parses it with dom4j and passes the root to initFormatXmlDom. That method builds one list
 * per fmtDef by sending each child to formatXmlField, formatXmlList, formatXmlTag or formatXmlRel.
 * These recurse through AuthElementCallMethod and check attributes in detailAttrEntityMethod. Once
 * every file is parsed, top-level xmlRel entries are replaced by the list they reference, and
 * getJsonFormat reads the result, so initFormat must run first.
 */
package bros.common.core.format.factory;

import bros.common.core.auth.detail.bean.AuthXMLFeild;
import bros.common.core.auth.detail.bean.AuthXMLList;
import bros.common.core.auth.detail.bean.AuthXMLRel;
import bros.common.core.auth.detail.bean.AuthXMLTag;
import bros.common.core.auth.detail.bean.ElementAttrEntity;
import bros.common.core.auth.detail.bean.ElementTagEnum;
import bros.common.core.exception.FormatException;
import bros.common.core.exception.ServiceException;
import bros.common.core.format.service.impl.JsonFormatServiceImpl;
import bros.common.core.util.ValidateUtil;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.dom4j.Document;
import org.dom4j.Element;
import org.dom4j.io.SAXReader;
import org.dom4j.tree.DefaultAttribute;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 初始化所有报文模板 后续根据报文模板来格式化对应的格式传递数据
 * 
 */
public class JsonFormatConfigFactory {

	/**
	 * Used only to log unrecognised tags found directly under a fmtDef.
	 */
	private final static Logger logger = LoggerFactory.getLogger(JsonFormatConfigFactory.class);
	//报文生成集合
	public static Map<String,Object> formatList = null;
	/**
	 * 初始化所有报文解析模板xml文件
	 * @param object 传入文件列表或者文件数组
	 * @throws ServiceException
	 */
	@SuppressWarnings("unchecked")
	public static void initFormat(Object object) throws ServiceException {
		//初始化生成格式化模板
		formatList = new HashMap<String, Object>();
		//存放解析后的xml信息得map
		Map<String,Object> result = new HashMap<String,Object>();
		//判断是列表还是文件数组
		if(object instanceof List){
			//传入结构为报文模板相对路径列表
			List<String> list = (List<String>)object;
			// Each string is a classpath resource path, resolved by Class.getResourceAsStream
			// relative to this class's package unless it starts with "/".
			for (String fileName : list) {
				getConfig(fileName,result);
			}
		}else{
			//传入结构为xml文件数组
			File[] filelist=(File[])object;
			// Any object that is not a List is cast to File[], so other argument types fail with a
			// ClassCastException here.
			for (int i = 0; i < filelist.length; i++) {
				getConfig(filelist[i],result);
			}
		}
		
		// Runs as a second pass after all sources are in result, so an xmlRel may name an id from
		// any file, whatever order the files were given in. For example, if head.xml defines
		// "head" and another fmtDef has xmlRel rel="head", that entry is replaced by head's
		// elements in place.
		for(Map.Entry<String, Object> entry: result.entrySet()){
			//临时存放list
			List<Object> flatList = new ArrayList<Object>();
			String key = entry.getKey();
			List<Object> listTemp = (List<Object>)entry.getValue();
			for(int i=0;i<listTemp.size();i++){
				Object objectTemp = listTemp.get(i);
				// Only top-level xmlRel entries are expanded. xmlRel elements nested inside a tag
				// or list stay as AuthXMLRel objects among the children.
				if(objectTemp instanceof AuthXMLRel){
					AuthXMLRel relXml = (AuthXMLRel)objectTemp;
					ElementAttrEntity entity = relXml.getAttrEntity();
					String rel = entity.getRel();
					//根据rel获取原先的子集数据
					List<Object> listRelTemp = (List<Object>)result.get(rel);
					// The referenced list is taken from the raw parse results, so any xmlRel
					// inside it is copied as an unexpanded object.
					flatList.addAll(listRelTemp);
				}else{
					flatList.add(objectTemp);
				}
			}
			// formatList was already replaced by an empty map at the start, so if parsing throws,
			// lookups see an empty map rather than the previous templates.
			formatList.put(key, flatList);
		}
		
	}
	
	/**
	 * 获取报文模板配置内容
	 * @param object
	 * @throws ServiceException 
	 */
	public static void getConfig(Object object,Map<String,Object> results) throws ServiceException{
		// Set only on the classpath-resource path and closed in finally; a File is read directly
		// by SAXReader.
		InputStream in = null;
		try{
			String fileName = "";
			//依据固定格式读取xml
			SAXReader saxReader = new SAXReader();
			//禁止加载外部实体
			saxReader.setFeature("http://xml.org/sax/features/external-general-entities", false);
			saxReader.setFeature("http://xml.org/sax/features/external-parameter-entities", false);
			saxReader.setFeature("http://apache.org/xml/features/nonvalidating/load-external-dtd", false);
			Document document =null;  
			//判断是资源路径还是文件
			if(object instanceof String){
				// fileName is used only to name the file in the duplicate-id error.
				fileName = object.toString();
				//读取资源文件
				in = JsonFormatConfigFactory.class.getResourceAsStream(fileName);
				document = saxReader.read(in);  
			}else{
				File file = (File)object;
				fileName = file.getName();
				document = saxReader.read(file);  
			}
			
			//获取根节点元素对象
			Element  root = document.getRootElement();
			
			//解析fmtDef dom数据
			initFormatXmlDom(fileName,results, root);
			
		}catch(ServiceException se){
			// Rethrown as is, so validation errors keep their own codes instead of being wrapped
			// as CCOE0098.
			throw se;
		}catch(Exception ex){
			throw new ServiceException("CCOE0098", "解析报文模板失败",ex);
		}finally {
			if(in != null){
				try {
					// A failure while closing is ignored, so it does not mask the parse result or
					// the exception.
					in.close();
				} catch (IOException e) {
				}
			}
		}
	}
	
	
	
	/**
	 * 解析报文xml文件中fmtDef数据
	 * @param results
	 * @param root
	 * @throws ServiceException
	 */
	private static void initFormatXmlDom(String fileName,Map<String,Object> results, Element root) throws ServiceException{
		@SuppressWarnings("unchecked")
		Iterator<Element> iter = root.elementIterator();
		 // Every direct child of the root must be fmtDef (case-insensitive). Any other element
		 // throws CCOE0100, but ids stored earlier from the same file stay in results.
		 while(iter.hasNext()){
			 List<Object> fmtDeflist = new ArrayList<Object>();
			 Element element = iter.next();
			 String name = element.getName();
			 String id = "";
			 if(name.equalsIgnoreCase("fmtDef")){
				 id = element.attributeValue("id");
				 if(ValidateUtil.isEmpty(id)){
					 throw new ServiceException("CCOE0099", "fmtDef的id属性不能为空");
				 }
				 @SuppressWarnings("unchecked")
				 Iterator<Element> i = element.elementIterator();
				 while(i.hasNext()){
					 Element item = i.next();
					 String nameLabel = item.getName();
					 if(nameLabel.equalsIgnoreCase(ElementTagEnum.XMLFIELD.getValue())){
						 // A null parent marks top-level elements. In detailAttrEntityMethod, a
						 // top-level xmlList therefore needs no names, while a top-level xmlTag
						 // does.
						 fmtDeflist.add(formatXmlField(item,null));
					 }else if(nameLabel.equalsIgnoreCase(ElementTagEnum.XMLLIST.getValue())){
						 fmtDeflist.add(formatXmlList(item,null));
					 }else if(nameLabel.equalsIgnoreCase(ElementTagEnum.XMLTAG.getValue())){
						 fmtDeflist.add(formatXmlTag(item,null));
					 }else if(nameLabel.equalsIgnoreCase(ElementTagEnum.XMLREL.getValue())){
						 fmtDeflist.add(formatXmlRel(item,null));
					 }else{
						 // At this level unknown tags are only logged and skipped, whereas nested
						 // unknown tags throw CCOE0091 in AuthElementCallMethod.
						 logger.info("解析发现未识别标签！" + item.getName());
					 }
				 }
				//重名判断
				if(results.containsKey(id)){
					throw new ServiceException("CCOE0101", "报文模板存在重名【"+fileName+"】【"+id+"】");
				}
				 results.put(id, fmtDeflist);
			 }else{
				 //非fmtDef结构
				 throw new ServiceException("CCOE0100", "fmtDef标签不存在");
			 }
		 }
	}
	
	/***
	 * 解析父标签
	 * @param element
	 * @return
	 */
	@SuppressWarnings("unchecked")
	public static AuthXMLTag formatXmlTag(Element element,Element parentEle) throws ServiceException{
		AuthXMLTag authXMLTag = new AuthXMLTag();
		// Even an empty attribute list goes through detailAttrEntityMethod, so an xmlTag with no
		// attributes still fails its required-name check unless its parent is xmlList.
		List<DefaultAttribute> attrTree = element.attributes();
		//解析当前元素属性，没有属性时也校验必填属性
		if(attrTree != null){
			ElementAttrEntity entity = detailAttrEntityMethod(attrTree,element,parentEle);
			authXMLTag.setAttrEntity(entity);
		}
		//递归调用孩子元素
		List<Object> chidrens = new ArrayList<Object>();
		AuthElementCallMethod(element,chidrens);
		// The parent stored is the dom4j Element, not the built AuthXML object.
		authXMLTag.setParent(parentEle);
		authXMLTag.setChidrens(chidrens);
		return authXMLTag;
	}
	
	
	/**
	 * 解析列表标签
	 * @param element
	 * @return
	 * @throws ServiceException 
	 */
	@SuppressWarnings("unchecked")
	public static AuthXMLList formatXmlList(Element element,Element parentEle) throws ServiceException{
		AuthXMLList authXMLList = new AuthXMLList();
		List<DefaultAttribute> attrTree = element.attributes();
		//解析当前元素属性
		if(attrTree != null && attrTree.size()>0){
			ElementAttrEntity entity = detailAttrEntityMethod(attrTree,element,parentEle);
			authXMLList.setAttrEntity(entity);
		}
		//递归调用孩子元素
		List<Object> chidrens = new ArrayList<Object>();
		AuthElementCallMethod(element,chidrens);
		//List标签有且仅有一个数据类型
		if(chidrens != null && chidrens.size() != 1){
			throw new ServiceException("CCOE0104", "xmlList的子元素只能是一种数据类型");
		}
		authXMLList.setParent(parentEle);
		authXMLList.setChidrens(chidrens);
		return authXMLList;
		
	}
	
	/**
	 * 解析域标签
	 * @param element
	 * @return
	 * @throws ServiceException 
	 */
	@SuppressWarnings("unchecked")
	public static AuthXMLFeild formatXmlField(Element element,Element parentEle) throws ServiceException{
		AuthXMLFeild authXMLFeild = new AuthXMLFeild();
		List<DefaultAttribute> attrTree = element.attributes();
		//解析当前元素属性，没有属性时也校验必填属性
		if(attrTree != null){
			ElementAttrEntity entity = detailAttrEntityMethod(attrTree,element,parentEle);
			authXMLFeild.setAttrEntity(entity);
		}
		authXMLFeild.setParent(parentEle);
		return authXMLFeild;
	}
	
	/**
	 * 解析引用标签
	 * @param element
	 * @return
	 * @throws ServiceException 
	 */
	@SuppressWarnings("unchecked")
	public static AuthXMLRel formatXmlRel(Element element,Element parentEle) throws ServiceException{
		AuthXMLRel authXMLRel = new  AuthXMLRel();
		List<DefaultAttribute> attrTree = element.attributes();
		//解析当前元素属性，没有属性时也校验必填属性
		if(attrTree != null){
			ElementAttrEntity entity = detailAttrEntityMethod(attrTree,element,parentEle);
			authXMLRel.setAttrEntity(entity);
		}
		authXMLRel.setParent(parentEle);
		return authXMLRel;
	}
	
	
	/**
	 * Recursion step: the current element becomes the parent of each child it builds, and any
	 * child name other than the four known tags throws CCOE0091.
	 */
	@SuppressWarnings("unchecked")
	private static void AuthElementCallMethod(Element element,List<Object> chidrens) throws ServiceException{
		Iterator<Element> iter = element.elementIterator();
		while(iter.hasNext()){
			Element ele = iter.next();
			String name = ele.getName();
			 if(name.equalsIgnoreCase(ElementTagEnum.XMLFIELD.getValue())){
				 chidrens.add(formatXmlField(ele,element));
			 }else if(name.equalsIgnoreCase(ElementTagEnum.XMLLIST.getValue())){
				 chidrens.add(formatXmlList(ele,element));
			 }else if(name.equalsIgnoreCase(ElementTagEnum.XMLTAG.getValue())){
				 chidrens.add(formatXmlTag(ele,element));
			 }else if(name.equalsIgnoreCase(ElementTagEnum.XMLREL.getValue())){
				 chidrens.add(formatXmlRel(ele,element));
			 }else{
				 throw new ServiceException("CCOE0091", "未知的标签元素");
			 }
		}
	}
	
	/**
	 * 解析各个标签的属性entity对象
	 * @param attrTree
	 * @return
	 * @throws ServiceException 
	 */
	private static ElementAttrEntity detailAttrEntityMethod(List<DefaultAttribute> attrTree,Element currEle,Element parentEle) throws ServiceException{
		ElementAttrEntity entity = new ElementAttrEntity();
		// Attribute names are matched case-insensitively and other attributes are ignored. If two
		// attributes differ only in case, the later one wins.
		for(DefaultAttribute attr : attrTree){
			String name = attr.getName();
			String value = attr.getValue();
			if(name.equalsIgnoreCase("dataName")){
				entity.setDataName(value);
			}else if(name.equalsIgnoreCase("tagName")){
				entity.setTagName(value);
			}else if(name.equalsIgnoreCase("rel")){
				entity.setRel(value);
			}
		}
		String dataName = entity.getDataName();
		String tagName = entity.getTagName();
		//允许不存在 会使用 dataName 值
		if( ValidateUtil.isEmpty(tagName) ){
			tagName = dataName;
			entity.setTagName(tagName);
		}
		String nameLabel = currEle.getName();
		if(nameLabel.equalsIgnoreCase(ElementTagEnum.XMLFIELD.getValue())){
			//简单元素 dataName tagName是必须存在
			if(ValidateUtil.isEmpty(entity.getDataName())){
				throw new ServiceException("CCOE0102", "xmlFiled标签的dataName属性不能为空");
			}
			if(ValidateUtil.isEmpty(entity.getTagName())){
				throw new ServiceException("CCOE0103", "xmlField标签的tagName属性不能为空");
			}
		}else if(nameLabel.equalsIgnoreCase(ElementTagEnum.XMLLIST.getValue())){
			// An xmlList needs dataName and tagName only when it has a parent that is not itself
			// an xmlList. Top level (null parent) or a list inside a list needs none, while a list
			// inside an xmlTag needs both.
			boolean namesRequired = false;
			if( parentEle != null ){
				namesRequired = true;
				String parentNameLabel = parentEle.getName();
				if( parentNameLabel.equalsIgnoreCase(ElementTagEnum.XMLLIST.getValue()) ){
					//为数组的数组可以不添加
					namesRequired = false;
				}
			}
			if( namesRequired ){
				//其他情况为必填内容
				if(ValidateUtil.isEmpty(entity.getDataName())){
					throw new ServiceException("CCOE0105", "xmlList标签的dataName属性不能为空");
				}
				if(ValidateUtil.isEmpty(entity.getTagName())){
					throw new ServiceException("CCOE0106", "xmlList标签的tagName属性不能为空");
				}
			}
		}else if(nameLabel.equalsIgnoreCase(ElementTagEnum.XMLREL.getValue())){
			//rel标签rel属性必然存在
			if(ValidateUtil.isEmpty(entity.getRel())){
				throw new ServiceException("CCOE0107", "xmlRel标签的rel属性不能为空");
			}
		}else if(nameLabel.equalsIgnoreCase(ElementTagEnum.XMLTAG.getValue())){
			//父元素是动态列表下属可以不填写
			boolean namesRequired = true;
			if( parentEle != null ){
				String parentNameLabel = parentEle.getName();
				if( parentNameLabel.equalsIgnoreCase(ElementTagEnum.XMLLIST.getValue()) ){
					//列表情况可以不添加
					namesRequired = false;
				}
			}
			if( namesRequired ){
				if(ValidateUtil.isEmpty(entity.getDataName())){
					throw new ServiceException("CCOE0108", "xmlTag标签的dataName属性不能为空");
				}
				if(ValidateUtil.isEmpty(entity.getTagName())){
					throw new ServiceException("CCOE0109", "xmlTag标签的tagName属性不能为空");
				}
			}
		}
		return entity;
	}
	
	
	/**
	 * 获取解析之后的报文模板
	 * @param configName
	 * @return
	 * @throws FormatException
	 */
	@SuppressWarnings("unchecked")
	public static List<Object> getJsonFormat(String configName) throws FormatException{
		// formatList is null only before the first initFormat. After that, an unknown configName
		// returns null rather than throwing.
		if(formatList == null ){
			throw new FormatException("初始化报文模板不存在");
		}
		return (List<Object>)formatList.get(configName);
	}
	
	/**
	 * Manual check: loads two template files, unformats a sample message into dataMap using the
	 * template id calculateShoppingCartPriceRecFmt, and prints the map.
	 */
	public static void main(String[] args) throws Exception{
		//设置测试模板
		String headPath ="D:/workspace/channelWorkspace/bros-provider-config-format/src/main/resources/format/json/head.xml";
		String path ="D:/workspace/channelWorkspace/bros-provider-config-format/src/main/resources/format/json/calculateShoppingCartPrice.xml";
		
		File headFile = new File(headPath);
		File pathFile = new File(path);
		
		File[] fileArr = new File[2];
		fileArr[0] = headFile;
		fileArr[1] = pathFile;
		
		//定义读取模板文本
		initFormat(fileArr);
		
		String recMsg = "{errorMessage:=,responseMessage:S=success,productPriceList:AL=[HM:{prodCatalogId:S=MODEL-FPSC-DP,quantity:D=1,displayItemSubTotal:D=1.00,otherAdjustments:D=0.00,displayPrice:D=1.00,productId:S=CARD_0521_10000-03}],displaySubTotal:S=1.00,RspSvcHeader:HM={channelDate:S=,acctDate:S=,tranTime:S=,returnCode:S=,tranDate:S=,ReturnCode:S=000000000000,TranDate:S=20160602,returnMsg:S=,rsrvContent:S=,SubSvcRetInfo:AL=[],BackendSysId:S=0202,backendSeqNo:S=,langCode:S=,BackendSeqNo:S=02021606020000000000382509,globalSeqNo:S=,TranTime:S=193340114,backendSysId:S=,ReturnMsg:S=交易成功}}";
		
		// Filled by unformat with the parsed message data, then printed below.
		Map<String, Object> dataMap = new HashMap<String,Object>();
		
		new JsonFormatServiceImpl().unformat(dataMap, "calculateShoppingCartPriceRecFmt", recMsg);
		
		System.out.println("unformat==" + dataMap);
	}

}
