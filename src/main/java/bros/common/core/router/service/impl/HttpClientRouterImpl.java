/*
 * Sends a backend request whose transport, message format and call logging are chosen at run time
 * from a configuration record. send looks up the record by legalId and format code and reads each
 * setting from it, several of them from an a-prefixed key with a c-prefixed fallback. It then
 * fetches the format service, an optional call logger and the IHttpClient transport from the
 * Spring context by bean name. Next it builds the request, sends it and parses the reply into a
 * result map, turning any return code other than the success flag into a ServiceException. Once
 * sending starts, a finally block writes the final code and message into the result and the call
 * log.
 */
package bros.common.core.router.service.impl;

import bros.common.core.callservice.log.CallProviderServiceLog;
import bros.common.core.constants.BaseParamsConstants;
import bros.common.core.exception.FormatException;
import bros.common.core.exception.ServiceException;
import bros.common.core.format.service.IFormatService;
import bros.common.core.redis.util.GetCacheDataUtil;
import bros.common.core.router.IHttpClient;
import bros.common.core.router.service.IHttpClientConfigInfo;
import bros.common.core.router.service.IHttpClientRouter;
import bros.common.core.util.JsonUtil;
import bros.common.core.util.RelaySerialNumberUtil;
import bros.common.core.util.ValidateUtil;

import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.support.ApplicationObjectSupport;

public class HttpClientRouterImpl extends ApplicationObjectSupport implements IHttpClientRouter {
	private static final Logger logger = LoggerFactory.getLogger(HttpClientRouterImpl.class);
	
	/**
	 * Supplies the configuration record from which send reads all its settings.
	 */
	@Autowired
	private IHttpClientConfigInfo httpClientConfigInfo;
	
	@SuppressWarnings("unchecked")
	@Override
	public Map<String, Object> send(Map<String, Object> headMap, Map<String, Object> bodyMap, String formatCode) throws ServiceException {
		// Body entries are copied after head entries, so a key present in both takes the body's
		// value, and neither argument map is changed.
		Map<String, Object> sendMap = new HashMap<>();
		sendMap.putAll(headMap);
		sendMap.putAll(bodyMap);
		return send(sendMap, formatCode);
	}

	@Override
	public Map<String, Object> send(Map<String, Object> sendMap, String formatCode) throws ServiceException {
		// String.valueOf turns a missing legalId into the text "null", which ValidateUtil.isEmpty
		// counts as empty, so a missing legalId is rejected as well.
		String legalId = String.valueOf(sendMap.get("legalId"));
		if (ValidateUtil.isEmpty(legalId)) {
			throw new ServiceException("CCOE0113", "与后台通信legalId不能为空");
		}
		if (ValidateUtil.isEmpty(formatCode)) {
			throw new ServiceException("CCOE0114", "与后台通信交易编码不能为空");
		}
		
		// The format code also serves as the service code for the configuration lookup.
		Map<String, Object> commConfigMap = httpClientConfigInfo.queryHttpClientConfigInfo(legalId, formatCode);
		if (!(commConfigMap != null && commConfigMap.size() > 0)) {
			throw new ServiceException("CCOE0115", "与后台通信服务配置信息未配置");
		}
		
		Map<String, Object> returnMap = new HashMap<>();
		
		String errCode = "";
		String errMsg = "";
		
		// The next four settings each prefer the a-prefixed key. For example, an absent asendFmt
		// gives "null", which counts as empty, so csendFmt is used, and if that is also absent the
		// call fails with CCOE0116.
		String sendFmt = String.valueOf(commConfigMap.get("asendFmt"));
		if (ValidateUtil.isEmpty(sendFmt)) {
			sendFmt = String.valueOf(commConfigMap.get("csendFmt"));
		}
		if (ValidateUtil.isEmpty(sendFmt)) {
			throw new ServiceException("CCOE0116", "与后台通信发送报文模板后缀未配置");
		}
		
		String recFmt = String.valueOf(commConfigMap.get("arecFmt"));
		if (ValidateUtil.isEmpty(recFmt)) {
			recFmt = String.valueOf(commConfigMap.get("crecFmt"));
		}
		if (ValidateUtil.isEmpty(recFmt)) {
			throw new ServiceException("CCOE0117", "与后台通信接收报文模板后缀未配置");
		}
		
		String vmType = String.valueOf(commConfigMap.get("avmType"));
		if (ValidateUtil.isEmpty(vmType)) {
			vmType = String.valueOf(commConfigMap.get("cvmType"));
		}
		if (ValidateUtil.isEmpty(vmType)) {
			throw new ServiceException("CCOE0118", "与后台通信虚拟报文文件后缀未配置");
		}
		
		String httpClientType = String.valueOf(commConfigMap.get("avmFlag"));
		if (ValidateUtil.isEmpty(httpClientType)) {
			httpClientType = String.valueOf(commConfigMap.get("cvmFlag"));
		}
		if (ValidateUtil.isEmpty(httpClientType)) {
			throw new ServiceException("CCOE0119", "与后台通信虚拟报文标识未配置");
		}
		
		String channel = String.valueOf(commConfigMap.get("ecode"));
		if (ValidateUtil.isEmpty(channel)) {
			throw new ServiceException("CCOE0120", "与后台通信接力渠道编码未配置");
		}
		
		String formatCodeCallBack = String.valueOf(commConfigMap.get("acallService"));
		if (ValidateUtil.isEmpty(formatCodeCallBack)) {
			throw new ServiceException("CCOE0121", "后台通信服务编码未配置");
		}
		
		String formatServiceBeanName = String.valueOf(commConfigMap.get("cformatServiceBeanName"));
		if (ValidateUtil.isEmpty(formatServiceBeanName)) {
			throw new ServiceException("CCOE0122", "后台通信服务报文解析未配置");
		}
		
		// The log bean name is not checked here: when it is empty, send runs without call logging.
		String callProviderServiceLogBeanName = String.valueOf(commConfigMap.get("clogServiceBeanName"));
		
		String httpClientBeanName = String.valueOf(commConfigMap.get("dbeanName"));
		if (ValidateUtil.isEmpty(httpClientBeanName)) {
			throw new ServiceException("CCOE0123", "与后台通信基础通信服务bean未配置");
		}
		
		// Beans are resolved by name on every call, so changing the configuration record switches
		// the parser and transport used by later calls.
		Object formatServiceObj = getApplicationContext().getBean(formatServiceBeanName);
		if (formatServiceObj == null) {
			throw new ServiceException("CCOE0124", "与后台通信报文解析器不存在");
		}
		if (!(formatServiceObj instanceof IFormatService)) {
			throw new ServiceException("CCOE0125", "报文解析未实现IFormatService接口");
		}
		IFormatService formatService = (IFormatService) formatServiceObj;
		
		// A logger bean that is not a CallProviderServiceLog is ignored rather than rejected,
		// which leaves logging off.
		CallProviderServiceLog callProviderServiceLog = null;
		if (!ValidateUtil.isEmpty(callProviderServiceLogBeanName)) {
			Object callProviderServiceLogObj = getApplicationContext().getBean(callProviderServiceLogBeanName);
			if (callProviderServiceLogObj != null) {
				if (callProviderServiceLogObj instanceof CallProviderServiceLog) {
					callProviderServiceLog = (CallProviderServiceLog) callProviderServiceLogObj;
				}
			}
		}
		
		Object httpClientObj = getApplicationContext().getBean(httpClientBeanName);
		if (httpClientObj == null) {
			throw new ServiceException("CCOE0126", "与后台基础通信服务器不存在");
		}
		if (!(httpClientObj instanceof IHttpClient)) {
			throw new ServiceException("CCOE0127", "与后台基础通信服务未实现IHttpClient接口");
		}
		IHttpClient httpClient = (IHttpClient) httpClientObj;
		
		// Any error from here on passes through the catch below and then the finally block, which
		// records the outcome.
		try {
			// A missing tranSeqNo becomes an empty string before the relay serial number is
			// derived from it and the channel code.
			String globalFlowSeq = (String) (sendMap.get("tranSeqNo") == null ? "" : sendMap.get("tranSeqNo"));
			String flowSeq = RelaySerialNumberUtil.getRelaySerialNumber(globalFlowSeq, channel);
			
			// Each template name is the format code plus a configured suffix. For example, format
			// code "T01" with sendFmt "_req" gives "T01_req".
			String formatName = formatCode + sendFmt;
			String unformatName = formatCode + recFmt;
			String vmFormatName = formatCode + vmType;

			// The relay serial number goes into both the request and the result map, so the log
			// update in the finally block receives it as well.
			sendMap.put("backGlobalSeqNo", flowSeq);
			returnMap.put("backGlobalSeqNo", flowSeq);
			sendMap.put("backChannel", channel);
			
			// The consumer id and code come from cached system properties and are added to
			// sendMap, which feeds both the template and the call log.
			String consumerId = GetCacheDataUtil.getPropertiesValueByKey("sys_provider_consumer_id");
			sendMap.put("backChannel", channel);
			sendMap.put("backSourceConsumerId", consumerId);
			sendMap.put("backTradeCode", formatCodeCallBack);
			String consumerCode = GetCacheDataUtil.getPropertiesValueByKey("sys_provider_consumer_code");
			sendMap.put("backConsumerCode", consumerCode);
			
			String sendMsg = "";
			// Flag "0": build the request from the message template; otherwise an empty message is sent
			if ("0".equals(httpClientType)) {
				sendMsg = formatService.format(sendMap, formatName);
			}
			
			// The outgoing text is stored in sendMap so that the call log rows written next
			// include it.
			sendMap.put("Send BIP Message：", sendMsg);
			sendMap.put("upBizData", sendMsg);
			// The outline and detail rows are inserted before sending, so an attempt is recorded
			// even when the transport fails, and the finally block updates them afterwards.
			if (callProviderServiceLog != null) {
				callProviderServiceLog.insertCallLogBackOutline(sendMap);
				callProviderServiceLog.insertCallLogBackDetail(sendMap);
			}
			
			logger.info("Send BIP Message：" + sendMsg);
			String returnMsg = httpClient.send(sendMsg, formatCodeCallBack, vmFormatName, commConfigMap);
			logger.info("Recv BIP Message：" + returnMsg);
			
			// The raw reply is kept only while parsing and logging. The finally block removes
			// downBizData after the log update, before the map is returned.
			returnMap.put("downBizData", returnMsg);
			
			// In template mode the reply is parsed through the receive template into returnMap,
			// and in any other mode it is read as JSON.
			if ("0".equals(httpClientType)) {
				formatService.unformat(returnMap, unformatName, returnMsg);
			} else {
				// Merge every nested map of the JSON response into the result
				Map<String, Object> returnMapTemp = JsonUtil.jsonStrToMap(returnMsg);
				// Only map-valued top-level entries are merged, so scalar top-level fields are
				// dropped. A key that appears in two nested maps keeps the value from whichever
				// map is merged last.
				if (returnMapTemp != null && returnMapTemp.size() > 0) {
					Set<String> keySet = returnMapTemp.keySet();
					Iterator<String> it = keySet.iterator();
				    while (it.hasNext()) {
				    	String key = it.next();
				    	Object objectTemp = returnMapTemp.get(key);
				    	if (objectTemp != null) {
				    		if (objectTemp instanceof Map) {
				    			Map<String, Object> temp = (Map<String, Object>) objectTemp;
				    			returnMap.putAll(temp);
				    		}
				    	}
				    }
				}
			}
			// A missing returnCode or returnMsg becomes an empty string.
			errCode = (String) (returnMap.get("returnCode") == null ? "" : returnMap.get("returnCode"));
			errMsg = (String) (returnMap.get("returnMsg") == null ? "" : returnMap.get("returnMsg"));
			
			try {
				// Any integer form of zero, such as "0" or "0000", is normalised to the success
				// flag. A non-numeric code, including an empty one, is left unchanged because the
				// parse failure is swallowed.
				int rsutCode = Integer.parseInt(errCode);
				if (rsutCode == 0) {
					errCode = BaseParamsConstants.TRADE_SUCCESS_FLAG;
				}
			} catch (Exception e) {
			}
			// When the code is not the success flag, an empty code is reported as CCOE0034 and any
			// other code is raised as is, with returnMap attached in both cases.
			if (!BaseParamsConstants.TRADE_SUCCESS_FLAG.equals(errCode)) {
				returnMap.put("returnCode", errCode);
				returnMap.put("returnMsg", errMsg);
				if (ValidateUtil.isEmpty(errCode)) {
					throw new ServiceException("CCOE0034", errMsg + "[" + errCode + "]", returnMap);
				} else {
					throw new ServiceException(errCode, errMsg, returnMap);
				}
			}
		} catch (Exception e) {
			// Parser failures and unexpected errors both become CCOE0006, while a
			// ServiceException, including those thrown just above, is rethrown unchanged. errCode
			// and errMsg are set first so the finally block logs the same values the caller sees.
			logger.error("Exception from " + this.getClass().getName() + " 's send method.", e);
			if (e instanceof FormatException) {
				FormatException formatException = (FormatException) e; 
				errCode = "CCOE0006";
				errMsg = formatException.getErrorMsg();
				throw new ServiceException("CCOE0006", formatException.getErrorMsg(), formatException);
			} else if (e instanceof ServiceException) {
				ServiceException serviceException = (ServiceException) e;
				errCode = serviceException.getErrorCode();
				errMsg = serviceException.getErrorMsg();
				throw serviceException;
			} else {
				errCode = "CCOE0006";
				errMsg = "与BIP通信异常，请查询交易状态信息！";
				throw new ServiceException("CCOE0006", "与BIP通信异常，请查询交易状态信息！", e);
			}
		} finally {
			// Runs after success or after any failure inside the try, so the log update receives
			// the final code and message.
			returnMap.put("returnCode", errCode);
			returnMap.put("returnMsg", errMsg);
			if (callProviderServiceLog != null) {
				callProviderServiceLog.updateCallLogBackOutline(returnMap);
				callProviderServiceLog.updateCallLogBackDetail(returnMap);
			}
			returnMap.remove("downBizData");
		}
		// Reached only on success. returnMap then holds the parsed reply fields, backGlobalSeqNo
		// and the success flag as returnCode.
		return returnMap;
	}
}
