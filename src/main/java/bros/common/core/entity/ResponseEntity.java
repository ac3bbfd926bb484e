/*
 * Holds one service response: fixed header fields such as the return code and message, dates,
 * sequence numbers and system id, plus a free-form map of body data. Callers fill the map through
 * the constructor or setObject, then call setPublicInformation with the request header. That call
 * resolves each header field from the map first, then from the request header, then from a
 * default. It copies the results into the fields and strips those keys from the map, so the map
 * should be complete before that call.
 */
package bros.common.core.entity;

import bros.common.core.constants.BaseParamsConstants;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 服务响应报文.
 * 
 */
public class ResponseEntity implements Serializable {
	/**
	 * 自动生成的UID.
	 */
	private static final long serialVersionUID = -3463236152544892543L;
	
	/**
	 * 响应码.
	 */
	private String returnCode;
	
	/**
	 * 响应信息.
	 */
	private String returnMsg;
	
	/**
	 * 业务发起方请求交易的日期[必填].
	 */
	private String channelDate;
	
	/**
	 * 业务发起方请求交易的日期[必填].
	 */
	private String tranDate;
	
	/**
	 * 业务发起方请求交易的时间[必填].
	 */
	private String tranTime;
	
	/**
	 * 业务系统流水号[必填].
	 */
	private String backendSeqNo;
	
	/**
	 * 业务系统标识[必填].
	 */
	private String backendSysId;
	
	/**
	 * 全局流水号[必填]
	 */
	private String globalSeqNo;
	
	/**
	 * 清算日期[必填].
	 */
	private String acctDate;
	
	/**
	 * 语言代码[必填].
	 */
	private String langCode;
	
	/**
	 * 备用字段[必填].
	 */
	private String rsrvContent;
	
	/**
	 * 响应Map[必填].
	 */
	private Map<String, Object> responseMap = new HashMap<String, Object>();
	
	/**
	 * 构造函数.
	 */
	public ResponseEntity() {
		
	}
	
	/**
	 * 构造函数.
	 * @param responseMap 参数Map
	 */
	public ResponseEntity(Map<String, Object> responseMap) {
		// Keeps the caller's map reference itself, so later setObject calls and the key removals
		// in setPublicInformation also change the caller's map.
		this.responseMap = responseMap;
	}
	
	/**
	 * 设置对象.
	 * 
	 * @param key
	 *            参数Key
	 * @param object
	 *            参数Object
	 */
	public void setObject(String key, Object object) {
		// An existing key is overwritten; putting a header key such as "returnCode" here makes it
		// win over every other source in setPublicInformation.
		this.responseMap.put(key, object);
	}
	
	public String getReturnCode() {
		return returnCode;
	}

	public void setReturnCode(String returnCode) {
		this.returnCode = returnCode;
	}

	public String getReturnMsg() {
		return returnMsg;
	}

	public void setReturnMsg(String returnMsg) {
		this.returnMsg = returnMsg;
	}

	public String getChannelDate() {
		return channelDate;
	}

	public void setChannelDate(String channelDate) {
		this.channelDate = channelDate;
	}

	public String getTranDate() {
		return tranDate;
	}

	public void setTranDate(String tranDate) {
		this.tranDate = tranDate;
	}

	public String getTranTime() {
		return tranTime;
	}

	public void setTranTime(String tranTime) {
		this.tranTime = tranTime;
	}

	public String getBackendSeqNo() {
		return backendSeqNo;
	}

	public void setBackendSeqNo(String backendSeqNo) {
		this.backendSeqNo = backendSeqNo;
	}

	public String getBackendSysId() {
		return backendSysId;
	}

	public void setBackendSysId(String backendSysId) {
		this.backendSysId = backendSysId;
	}
	
	public String getGlobalSeqNo() {
		return globalSeqNo;
	}

	public void setGlobalSeqNo(String globalSeqNo) {
		this.globalSeqNo = globalSeqNo;
	}

	public Map<String, Object> getResponseMap() {
		return responseMap;
	}

	public void setResponseMap(Map<String, Object> responseMap) {
		this.responseMap = responseMap;
	}

	public String getAcctDate() {
		return acctDate;
	}

	public void setAcctDate(String acctDate) {
		this.acctDate = acctDate;
	}

	public String getLangCode() {
		return langCode;
	}

	public void setLangCode(String langCode) {
		this.langCode = langCode;
	}

	public String getRsrvContent() {
		return rsrvContent;
	}

	public void setRsrvContent(String rsrvContent) {
		this.rsrvContent = rsrvContent;
	}
	
	/**
	 * get ResDataAsObject.
	 * 
	 * @param key
	 *            参数Key
	 * @return 参数对象
	 */
	public Object getResDataAsObject(String key) {
		return this.responseMap.get(key);
	}
	
	/**
	 * get ResDataAsString.
	 * 
	 * @param key
	 *            参数Key
	 * @return 参数字符串, 不存在时为空串
	 */
	public String getResDataAsString(String key) {
		// A missing key or a null value gives ""; a present value that is not a String fails the
		// cast with ClassCastException.
		return this.responseMap.get(key) == null ? "" : (String) this.responseMap.get(key);
	}
	
	/**
	 * 通用前置组装.
	 * @param object 共通数据
	 */
	@SuppressWarnings("unchecked")
	public void setPublicInformation(Object object) {
		// Every field starts as "", so a value found in neither the map nor the header ends up as
		// an empty string, not null.
		String returnCodeTemp = "";
		String returnMsgTemp = "";
		String channelDateTemp = "";
		String tranDateTemp = "";
		String tranTimeTemp = "";
		String backendSeqNoTemp = "";
		String backendSysIdTemp = "";
		String globalSeqNoTemp = "";
		String acctDateTemp = "";
		String langCodeTemp = "";
		String rsrvContentTemp = "";
		// A null or non-Map argument skips this block, leaving the header-derived values empty;
		// note the key renames, with tranSeqNo becoming backendSeqNo and consumerId becoming
		// backendSysId.
		if (object instanceof Map) {
			Map<String, Object> headMap = (Map<String, Object>) object;
			if (headMap != null) {
				channelDateTemp = headMap.get("channelDate") == null ? "" : (String) headMap.get("channelDate");
				tranDateTemp = headMap.get("tranDate") == null ? "" : (String) headMap.get("tranDate");
				tranTimeTemp = headMap.get("tranTime") == null ? "" : (String) headMap.get("tranTime");
				backendSeqNoTemp = headMap.get("tranSeqNo") == null ? "" : (String) headMap.get("tranSeqNo");
				backendSysIdTemp = headMap.get("consumerId") == null ? "" : (String) headMap.get("consumerId");
				globalSeqNoTemp = headMap.get("globalSeqNo") == null ? "" : (String) headMap.get("globalSeqNo");
			}
		}
		
		Map<String, Object> result = this.responseMap;
		// Precedence is map value, then the current field, then the success flag, so a code set
		// with setReturnCode survives a repeat call after the key was removed.
		returnCodeTemp = result.get("returnCode") == null ? returnCode == null ? BaseParamsConstants.TRADE_SUCCESS_FLAG : returnCode : (String) result.get("returnCode"); //NOSONAR
		// Same three-step fallback as the code, ending in the default success text.
		returnMsgTemp = result.get("returnMsg") == null ? returnMsg == null ? "交易成功" : returnMsg : (String) result.get("returnMsg"); //NOSONAR
		// A value in the response map overrides the one copied from the request header, e.g. a map
		// channelDate replaces the header's.
		channelDateTemp = result.get("channelDate") == null ? channelDateTemp : (String) result.get("channelDate");
		tranDateTemp = result.get("tranDate") == null ? tranDateTemp : (String) result.get("tranDate");
		tranTimeTemp = result.get("tranTime") == null ? tranTimeTemp : (String) result.get("tranTime");
		backendSeqNoTemp = result.get("backendSeqNo") == null ? backendSeqNoTemp : (String) result.get("backendSeqNo");
		backendSysIdTemp = result.get("backendSysId") == null ? backendSysIdTemp : (String) result.get("backendSysId");
		globalSeqNoTemp = result.get("globalSeqNo") == null ? globalSeqNoTemp : (String) result.get("globalSeqNo");
		// These three come only from the map; without a key they reset to "", even on a repeat
		// call.
		acctDateTemp = result.get("acctDate") == null ? "" : (String) result.get("acctDate");
		langCodeTemp = result.get("langCode") == null ? "" : (String) result.get("langCode");
		rsrvContentTemp = result.get("rsrvContent") == null ? "" : (String) result.get("rsrvContent");
		
		try {
			// Numeric codes that parse to zero, e.g. "0000" or "000", are replaced by the success
			// flag, while "0001" stays. Non-numeric codes like "CCOE0001", or digit strings too
			// long for int, throw and keep their text.
			int rsutCode = Integer.parseInt(returnCodeTemp); 
			if (rsutCode == 0) {
				returnCodeTemp = BaseParamsConstants.TRADE_SUCCESS_FLAG;
			}
		}catch (Exception e) {
			// 非数字响应码保持原样
		}
		
		
		this.backendSeqNo = backendSeqNoTemp;
		this.backendSysId = backendSysIdTemp;
		this.channelDate = channelDateTemp;
		this.globalSeqNo = globalSeqNoTemp;
		this.returnCode = returnCodeTemp;
		this.returnMsg = returnMsgTemp;
		this.tranDate = tranDateTemp;
		this.tranTime = tranTimeTemp;
		this.acctDate = acctDateTemp;
		this.langCode = langCodeTemp;
		this.rsrvContent = rsrvContentTemp;
		// Removing the header keys leaves only body data in the map, and a second call then falls
		// back to the fields and header instead.
		responseMap.remove("returnCode");
		responseMap.remove("returnMsg");
		responseMap.remove("channelDate");
		responseMap.remove("tranDate");
		responseMap.remove("tranTime");
		responseMap.remove("backendSeqNo");
		responseMap.remove("backendSysId");
		responseMap.remove("globalSeqNo");
		responseMap.remove("acctDate");
		responseMap.remove("langCode");
		responseMap.remove("rsrvContent");
	}
}
