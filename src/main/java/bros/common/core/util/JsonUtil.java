/*
 * Converts between Java objects and JSON text with two libraries: arbitrary objects go out through
 * the sdicons JSONMapper, while maps go out and come back in through net.sf.json. On the way in,
 * jsonObjecttoMap and jsonArrayToList call each other so every nested JSONObject becomes a HashMap
 * and every JSONArray an ArrayList, giving callers plain collections at any depth. A main method
 * shows a round trip of a nested head and body map.
 */
package bros.common.core.util;

import bros.common.core.exception.ServiceException;

import com.sdicons.json.mapper.JSONMapper;
import com.sdicons.json.model.JSONValue;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * json字符串与java对象之间的转换
 */

@SuppressWarnings({ "rawtypes", "unchecked" })
public class JsonUtil {
    /**
     * java对象转json字符串
     * @param obj
     * @return
     * @throws ServiceException 
     */
	public static String objectToJsonStr(Object obj) throws ServiceException{
		String jsonStr = "";
		try {
			JSONValue jsonValue = JSONMapper.toJSON(obj);
			jsonStr = jsonValue.render(false);
			return jsonStr;
		} catch (Exception e) {
			// Any mapping or rendering failure becomes a ServiceException with code CCOE0046,
			// keeping the cause.
			throw new ServiceException("CCOE0046", "将对象转换为json字符串失败", e);
		}
	}
 
    /**
     * map对象转json字符串
     * @param map
     * @return
     */
    public static String mapToJsonStr(Map<String, Object> map) {
        JSONObject json = JSONObject.fromObject(map);
        return json.toString();
    }
	
    /**
     * json字符串转map对象
     * @param jsonStr
     * @return
     */
   public static Map<String, Object> jsonStrToMap(String jsonStr){
       // jsonStr should hold a JSON object; a parse failure from JSONObject.fromObject is not
       // caught here.
       JSONObject json = JSONObject.fromObject(jsonStr);
       return jsonObjecttoMap(json);
   }
	
   public static Map<String, Object> jsonObjecttoMap(JSONObject jsonObject){
       Map<String, Object> data = new HashMap<String, Object>();
       if(jsonObject == null){
           return data;
       }
       /** 遍历jsonObject数据，添加到Map对象 */
	   Iterator it = jsonObject.keySet().iterator();
       while (it.hasNext()) {
    	   String key = (String) it.next();
           // Values other than nested objects and arrays, JSONNull included, are stored as they
           // are, and a null is stored as null under its key.
           Object value = jsonObject.get(key);
           if(value != null){
        	   if (value instanceof JSONObject) {
        		   data.put(key, jsonObjecttoMap((JSONObject) value));
        	   }else if (value instanceof JSONArray) {
        		   data.put(key, jsonArrayToList((JSONArray) value));
        	   }else{
        		   data.put(key, value);
        	   }
           }else{
    		   data.put(key, value);
    	   }
       }
       return data;
   }
	
   public static List<Object> jsonArrayToList(JSONArray jsonArray){
	   List<Object> list = new ArrayList<Object>();
	   if(jsonArray == null){
		   return list;
       }
	   // index always equals the list's size, so add(index, x) appends and element order matches
	   // the array.
	   int index = 0;
	   for (int i = 0;i < jsonArray.size();i++ ) {
		   Object object = jsonArray.get(i);
		   if(object != null){
        	   if (object instanceof JSONObject) {
        		   list.add(index,jsonObjecttoMap((JSONObject) object));
        	   }else if (object instanceof JSONArray) {
        		   list.add(index,jsonArrayToList((JSONArray) object));
        	   }else{
        		   list.add(index,object);
        	   }
           }else{
        	   list.add(index,object);
    	   }
		   index++;
	   }
	   return list;
   }
   
   public static void main(String[] args) {
       Map<String, Object> headMap = new HashMap<String, Object>();
       Map<String, Object> bodyMap = new HashMap<String, Object>();
       Map<String, Object> map = new HashMap<String, Object>();
       headMap.put("globalSeqNo", "19876543456789");
       headMap.put("tradeType", "1");
       headMap.put("serviceName", "testService");
       headMap.put("methodName", "testMethod");
       bodyMap.put("accountNo", "7777666654321234");
       bodyMap.put("accountName", "测试姓名");
       map.put("headMap",headMap);
       map.put("bodyMap",bodyMap);
       map.put("cccc","1231");
       JSONObject json = JSONObject.fromObject(map);
       String result = json.toString();
       Map<String, Object> map1 = jsonStrToMap(result);
       System.out.println(map1);
   }
	
}
