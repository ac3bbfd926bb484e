/*
 * Wraps a service call so that it can be logged and its failures mapped to ServiceException. When
 * flagLog is on and the first argument is a Map, the argument maps are merged into a copy along
 * with the target's package, class and method names. That copy is written to the outline and
 * detail logs before the call proceeds. In the finally block, both logs are updated with the order
 * state, return code, message and serialized result, but only if the first map carried a
 * tranSeqNo. A ServiceException is rethrown as is, and any other Exception is wrapped.
 */
package bros.common.core.intercepter;

import bros.common.core.callservice.log.CallProviderServiceLog;
import bros.common.core.entity.ResponseEntity;
import bros.common.core.exception.ServiceException;
import bros.common.core.util.JsonUtil;
import bros.common.core.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

import org.aopalliance.intercept.MethodInterceptor;
import org.aopalliance.intercept.MethodInvocation;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 异常拦截器
 * 
 */
public class ExceptionInterceptor implements MethodInterceptor {

    private static final Logger logger = LoggerFactory.getLogger(ExceptionInterceptor.class);

    /**
     * Log service for the insert and update calls; when it is null at call time, logging is turned
     * off.
     */
    private CallProviderServiceLog callProviderServiceLog;
    /**
     * Once cleared because the log service was null, this stays false on this instance for every
     * later call.
     */
    private boolean flagLog;
    
    public final boolean isFlagLog() {
		return flagLog;
	}

	public final void setFlagLog(boolean flagLog) {
		this.flagLog = flagLog;
	}

	public CallProviderServiceLog getCallProviderServiceLog() {
        return callProviderServiceLog;
    }

    public void setCallProviderServiceLog(CallProviderServiceLog callProviderServiceLog) {
        this.callProviderServiceLog = callProviderServiceLog;
    }

    @Override
    public Object invoke(MethodInvocation invocation) throws Throwable {
        Object result = null;
        //用于记录日志
        Map<String, Object> sendMap = new HashMap<String, Object>();
        // Each value starts empty so that the finally block can log whatever the failing step had
        // reached.
        String errCode = "";
        String errMsg = "";
        String stt = "";
        String flowSeq = "";
        String backFlowSeq = "";
        String upBizData = "";
        String downBizData = "";
        try {
            Object[] objects = invocation.getArguments();

			// For example, bros.demo.AccountService gives the package bros.demo and the class
			// AccountService.
			String className = invocation.getMethod().getDeclaringClass().getName();
			// 类所在包的名字
			String implPackage = className.substring(0, className.lastIndexOf("."));
			// 类的名字
			String implClassName = className.substring(className.lastIndexOf(".") + 1);
			// 方法的名字
			String implMethod = invocation.getMethod().getName();

            if (null == this.callProviderServiceLog) {
                this.flagLog = false;
            }

            if (this.flagLog && objects.length > 0 && objects[0] != null
                    && objects[0] instanceof Map<?, ?>) {
                // The log fields are collected in a copy, so the caller's map reaches the method unchanged.
                Map<String, Object> headMap = new HashMap<String, Object>((Map<String, Object>) objects[0]);
                //获取桥流水号
                flowSeq = (String) (headMap.get("tranSeqNo") == null ? "" : headMap.get("tranSeqNo"));
                if (objects.length > 1) {
                	//处理多个map 合并效果
                    for (int i = 1; i < objects.length; i++) {
						Object obj = objects[i];
						if (obj instanceof Map) {
							Map<String, Object> mapTemp = (Map<String, Object>) obj;
							// Later Map arguments are merged into the copy; keys they share with the
							// first Map are overwritten there.
							headMap.putAll(mapTemp);
						}
					}
                }

				headMap.put("implPackage", implPackage);
				headMap.put("implClassName", implClassName);
				headMap.put("implMethod", implMethod);
				// 提供方的日志功能
				callProviderServiceLog.insertCallLogFrontOutline(headMap);
				//上行数据
				try {
					// A serialization failure is ignored, and an empty upBizData is logged.
					upBizData = JsonUtil.objectToJsonStr(objects);
				} catch (Exception e) {
				}
				headMap.put("upBizData", upBizData);
				callProviderServiceLog.insertCallLogFrontDetail(headMap);
				// The upload data is removed again; only the detail log keeps the serialized payload.
				headMap.remove("upBizData");
            }
            result = invocation.proceed();
            //流水状态
            stt = "90";
            if (result != null && result instanceof ResponseEntity) {
                ResponseEntity entity = (ResponseEntity) result;
                String sttTemp = entity.getResDataAsString("orderState");
                backFlowSeq = entity.getBackendSeqNo();
                //应答状态
                if (!ValidateUtil.isEmpty(sttTemp)) {
                    stt = sttTemp;
                }
                //返回码  返回消息
                errCode = entity.getReturnCode();
                errMsg = entity.getReturnMsg();
            }
            //下行数据
            if (this.flagLog) {
                try {
                    // Serialization errors are ignored, leaving downBizData empty.
                    downBizData = JsonUtil.objectToJsonStr(result);
                } catch (Exception e) {
                } 
			}

		} catch (ServiceException ex) {
			logger.error("service provider Exception .", ex);

			if (this.flagLog) {
				//流水状态
				stt = "91";
				Map<String, Object> resultMap = ex.getResult();
				if (null != resultMap && resultMap.size() > 0) {
					sendMap.putAll(resultMap);
					backFlowSeq = (String) (sendMap.get("backendSeqNo") == null ? "" : sendMap.get("backendSeqNo"));
					// 下行数据
					try {
						downBizData = JsonUtil.objectToJsonStr(resultMap);
					} catch (Exception e) {
					}
				}
			}
			// 返回码
			errCode = ex.getErrorCode();
			// An empty error code is replaced by CCOE0037. Because that exception is thrown inside
			// a catch block, the generic catch below does not see it, and finally still logs
			// CCOE0037.
			if (ValidateUtil.isEmpty(errCode)) {
				errCode = "CCOE0037";
				errMsg = "错误码不能为空";
				throw new ServiceException(errCode, "错误码不能为空");
			}
			// 返回消息
			errMsg = ex.getErrorMsg();
			throw ex;

		} catch (Exception e) {
			// Any other Exception becomes CCOE0073 with the original as its cause, including
			// runtime failures of the log service itself. An Error passes through untouched.
			errCode = "CCOE0073";
			errMsg = "异常转换失败";
			logger.error("service provider ex Exception .", e);
			throw new ServiceException(errCode, "异常转换失败", e);
		} finally {
			// Runs after success and failure alike; an empty flowSeq, from logging being off or no
			// tranSeqNo, skips both updates.
			if (this.flagLog && !ValidateUtil.isEmpty(flowSeq)) {
				sendMap.put("tranSeqNo", flowSeq);
				// With no backend sequence from the response or exception, the bridge number is
				// logged for both; for example, tranSeqNo T1 gives backendSeqNo T1.
				if (ValidateUtil.isEmpty(backFlowSeq)) {
					backFlowSeq = flowSeq;
				}
				//内部报文ID
				sendMap.put("backendSeqNo", backFlowSeq);
				//流水状态
				sendMap.put("orderState", stt);
				//返回码
				sendMap.put("returnCode", errCode);
				//返回消息
				sendMap.put("returnMsg", errMsg);
				//下行数据
				sendMap.put("downBizData", downBizData);
				callProviderServiceLog.updateCallLogFrontOutline(sendMap);
				callProviderServiceLog.updateCallLogFrontDetail(sendMap);
			}
		}
        return result;
    }

}
