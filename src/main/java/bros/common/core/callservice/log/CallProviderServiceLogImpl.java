/*
 * Records a consumer's calls to a service provider in two pairs of log tables. The front side is
 * keyed by the transaction sequence number and the back side by the back-end global sequence
 * number, and each side has an outline row and a detail row. Every public method copies chosen
 * keys from the caller's parameter map into a new map, fills blanks with empty strings or
 * defaults, and passes that map to the injected DAO. Inserts open a record with request-time data
 * and updates close it with the result, so each update carries a flow sequence read from the same
 * key its insert used. Every method catches its own exceptions and only logs them, so a logging
 * failure never breaks the caller's call.
 */
package bros.common.core.callservice.log;

import bros.common.core.util.DateUtil;
import bros.common.core.util.ValidateUtil;

import java.util.HashMap;
import java.util.Map;

import net.sf.json.JSONObject;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.transaction.annotation.Propagation;
import org.springframework.transaction.annotation.Transactional;

//日志记录以非事务方式执行，挂起当前事务
@Transactional(propagation = Propagation.NOT_SUPPORTED)
public class CallProviderServiceLogImpl implements CallProviderServiceLog {

    /**
     * Used only to report failures caught in the catch blocks; nothing is logged on success.
     */
    private static final Logger logger = LoggerFactory.getLogger(CallProviderServiceLogImpl.class);
    /**
     * Provided through the setter below before any method runs; if it is still null, each call
     * raises a NullPointerException, which the catch block logs, so no row is written and no error
     * reaches the caller.
     */
    private CallProviderServiceLogDao callProviderServiceLogDao;

    public CallProviderServiceLogDao getCallProviderServiceLogDao() {
        return callProviderServiceLogDao;
    }

    /**
     * The only way the DAO is provided, since the class has no constructor that takes it.
     */
    public void setCallProviderServiceLogDao(CallProviderServiceLogDao callProviderServiceLogDao) {
        this.callProviderServiceLogDao = callProviderServiceLogDao;
    }


    /**
     * Opens the front outline row for one call. Each value is cast to String, and a missing key
     * becomes "" except transAmt, which becomes "0.00". A non-String value makes the cast throw,
     * so the whole insert is skipped and only logged. Several keys are renamed on the way:
     * tranSeqNo becomes flowSeq, globalSeqNo becomes globalFlowSeq, tranTellerNo becomes tellerNo
     * and branchId becomes transBranch.
     */
    @Override
    public void insertCallLogFrontOutline(Map<String, Object> params) {
        try {
            Map<String, Object> saveInfoMap = new HashMap<String, Object>();

            /*
                       流水
                         */
            String flowSeq = (String) (params.get("tranSeqNo") == null ? "" : params.get("tranSeqNo"));
            // Left blank because the back-end number exists only once the provider answers;
            // updateCallLogFrontOutline writes it from backendSeqNo.
            String backFlowSeq = "";//后端流水号，初始为空


                /*
                        全局流水号
                        */
            String globalFlowSeq = (String) (params.get("globalSeqNo") == null ? "" : params.get("globalSeqNo"));


            /*
         原全局流水号
           */
            String oldGlobalFlowSeq = (String) (params.get("oldGlobalFlowSeq") == null ? "" : params.get("oldGlobalFlowSeq"));

            /*
           交易渠道
           */
            String channel = (String) (params.get("channel") == null ? "" : params.get("channel"));

            /*
            场景编码
          */
            String sceneCode = (String) (params.get("sceneCode") == null ? "" : params.get("sceneCode"));

         /*
            场景名称
          */
            String sceneName = (String) (params.get("sceneName") == null ? "" : params.get("sceneName"));

            /*
            交易实现的包名
          */
            String implPackage = (String) (params.get("implPackage") == null ? "" : params.get("implPackage"));

            /*
            交易实现类
          */
            String implClassName = (String) (params.get("implClassName") == null ? "" : params.get("implClassName"));

            /*
           交易方法
          */
            String implMethod = (String) (params.get("implMethod") == null ? "" : params.get("implMethod"));

            String legalId = (String) (params.get("legalId") == null ? "" : params.get("legalId"));

            /*
             用户ID
          */
            String customerNo = (String) (params.get("customerNo") == null ? "" : params.get("customerNo"));

            /*
              客户统一编号
          */
            String cstNo = (String) (params.get("cstNo") == null ? "" : params.get("cstNo"));


            /*
              前端渠道号
          */
            String frontChlCode = (String) (params.get("frontChlCode") == null ? "" : params.get("frontChlCode"));

            /*
            交易状态,初始为""
          */
            String tranStt = "";

            /*
           错误码,初始为""
          */
            String tranErrCode = "";

              /*
           错误信息,初始为""
          */
            String tranErrMsg = "";


              /*
          返回标志
          */
            String flag = (String) (params.get("flag") == null ? "" : params.get("flag"));

            /*
            交易金额
          */
            String transAmt = (String) (params.get("transAmt") == null ? "0.00" : params.get("transAmt"));

            /*
              交易柜员号
          */
            String tellerNo = (String) (params.get("tranTellerNo") == null ? "" : params.get("tranTellerNo"));

            /*
            柜员的网点
          */
            String transBranch = (String) (params.get("branchId") == null ? "" : params.get("branchId"));

            /*
             交易账户
          */
            String transAcc = (String) (params.get("transAcc") == null ? "" : params.get("transAcc"));

            /*
            交易类型
          */
            String tradeType = (String) (params.get("tradeType") == null ? "" : params.get("tradeType"));

            /*
            操作人
          */
            String operatorNo = (String) (params.get("operatorNo") == null ? "" : params.get("operatorNo"));

            /*
         提交开始时间
          */
            String submitStartTime = (String) (params.get("submitStartTime") == null ? "" : params.get("submitStartTime"));

            /*
          提交结束时间
          */
            String submitEndTime = (String) (params.get("submitEndTime") == null ? "" : params.get("submitEndTime"));

            /*
          交易开始时间
          */
            String tranStartTime = (String) (params.get("tranStartTime") == null ? "" : params.get("tranStartTime"));

            /*
         交易结束时间
          */
            String tranEndTime = (String) (params.get("tranEndTime") == null ? "" : params.get("tranEndTime"));

            // An empty submit start time is replaced by the server clock as a 14-digit
            // yyyyMMddHHmmss string.
            if (ValidateUtil.isEmpty(submitStartTime)) {
                submitStartTime = DateUtil.getServerTime("yyyyMMddHHmmss");
            }
            // Runs after the step above so it copies the final submit time. If the caller gave
            // neither time, both columns get the same server timestamp; if only submitStartTime
            // was given, tranStartTime copies it.
            if (ValidateUtil.isEmpty(tranStartTime)) {
                tranStartTime = submitStartTime;
            }
            saveInfoMap.put("flowSeq", flowSeq);
            saveInfoMap.put("backFlowSeq", backFlowSeq);
            saveInfoMap.put("globalFlowSeq", globalFlowSeq);
            saveInfoMap.put("oldGlobalFlowSeq", oldGlobalFlowSeq);
            saveInfoMap.put("channel", channel);
            saveInfoMap.put("sceneCode", sceneCode);
            saveInfoMap.put("sceneName", sceneName);
            saveInfoMap.put("implPackage", implPackage);
            saveInfoMap.put("implClassName", implClassName);
            saveInfoMap.put("implMethod", implMethod);
            saveInfoMap.put("legalId", legalId);
            saveInfoMap.put("customerNo", customerNo);
            saveInfoMap.put("cstNo", cstNo);
            saveInfoMap.put("frontChlCode", frontChlCode);
            saveInfoMap.put("tranStt", tranStt);
            saveInfoMap.put("tranErrCode", tranErrCode);
            saveInfoMap.put("tranErrMsg", tranErrMsg);
            saveInfoMap.put("flag", flag);
            saveInfoMap.put("transAmt", transAmt);
            saveInfoMap.put("tellerNo", tellerNo);
            saveInfoMap.put("transBranch", transBranch);
            saveInfoMap.put("transAcc", transAcc);
            saveInfoMap.put("tradeType", tradeType);
            saveInfoMap.put("operatorNo", operatorNo);
            saveInfoMap.put("submitStartTime", submitStartTime);
            saveInfoMap.put("submitEndTime", submitEndTime);
            saveInfoMap.put("tranStartTime", tranStartTime);
            saveInfoMap.put("tranEndTime", tranEndTime);
            // The DAO sees only the keys put above; any other keys in params are dropped.
            callProviderServiceLogDao.insertCallLogFrontOutline(saveInfoMap);
        } catch (Exception e) {
            // Passing the exception as the last argument keeps its stack trace in the log; nothing
            // is rethrown, so the caller cannot tell the insert failed.
            logger.error("Exception remember consumer call provider insert outline error【服务消费方调用服务提供方日志记录概要失败】.", e);
        }
    }

    /**
     * Closes the front outline row, sending flowSeq read from the same tranSeqNo key the insert
     * used, along with the result fields. The result keys are renamed: orderState becomes tranStt,
     * returnCode becomes tranErrCode, returnMsg becomes tranErrMsg and backendSeqNo becomes
     * backFlowSeq. Start times, amount and identity fields are not in the map sent to the DAO.
     */
    @Override
    public void updateCallLogFrontOutline(Map<String, Object> params) {
        try {
            Map<String, Object> saveInfoMap = new HashMap<String, Object>();
                       /*
                       流水
                         */
            String flowSeq = (String) (params.get("tranSeqNo") == null ? "" : params.get("tranSeqNo"));

                       /*
后端流水号 backendSeqNo
                       */
            String backFlowSeq = (String) (params.get("backendSeqNo") == null ? "" : params.get("backendSeqNo"));

            String tranStt = (String) (params.get("orderState") == null ? "" : params.get("orderState"));
            String tranErrCode = (String) (params.get("returnCode") == null ? "" : params.get("returnCode"));
            String tranErrMsg = (String) (params.get("returnMsg") == null ? "" : params.get("returnMsg"));
            String submitEndTime = (String) (params.get("submitEndTime") == null ? "" : params.get("submitEndTime"));
            String tranEndTime = (String) (params.get("tranEndTime") == null ? "" : params.get("tranEndTime"));

            // Same defaulting as on insert, applied to the end times. An empty submitEndTime takes
            // the current server time, and an empty tranEndTime then copies submitEndTime, so both
            // end values match when neither is given.
            if (ValidateUtil.isEmpty(submitEndTime)) {
                submitEndTime = DateUtil.getServerTime("yyyyMMddHHmmss");
            }
            if (ValidateUtil.isEmpty(tranEndTime)) {
                tranEndTime = submitEndTime;
            }
            saveInfoMap.put("backFlowSeq", backFlowSeq);
            saveInfoMap.put("tranStt", tranStt);
            saveInfoMap.put("tranErrCode", tranErrCode);
            saveInfoMap.put("tranErrMsg", tranErrMsg);
            saveInfoMap.put("submitEndTime", submitEndTime);
            saveInfoMap.put("tranEndTime", tranEndTime);
            saveInfoMap.put("flowSeq", flowSeq);
            callProviderServiceLogDao.updateCallLogFrontOutline(saveInfoMap);
        } catch (Exception e) {
            logger.error("Exception remember consumer call provider update outline error【服务消费方调用服务提供方日志概要更新失败】.", e);
        }
    }


    /**
     * Writes the front detail row with the request message from upBizData. downBizData is stored
     * empty because the response is known only later, when updateCallLogFrontDetail fills it under
     * the same flowSeq.
     */
    @Override
    public void insertCallLogFrontDetail(Map<String, Object> params) {
        try {
            Map<String, Object> saveInfoMap = new HashMap<String, Object>();
               /*
           流水
          */
            String flowSeq = (String) (params.get("tranSeqNo") == null ? "" : params.get("tranSeqNo"));

            /*
         上传报文
          */
            String upBizData = (String) (params.get("upBizData") == null ? "" : params.get("upBizData"));

            /*
              返回报文 ，初始为空
          */
            String downBizData = "";



            saveInfoMap.put("flowSeq", flowSeq);
            saveInfoMap.put("upBizData", upBizData);
            saveInfoMap.put("downBizData", downBizData);
            callProviderServiceLogDao.insertCallLogFrontDetail(saveInfoMap);
        } catch (Exception e) {
            logger.error("Exception remember consumer call provider insert detail error【服务消费方调用服务提供方日志详细记录失败】.", e);
        }
    }

    /**
     * Stores the response message for the front detail row. Unlike the back side, downBizData need
     * not be text: json-lib's JSONObject.fromObject turns a map, a bean or JSON text into a JSON
     * object, and toString gives the text that is stored. Input that cannot become a JSON object
     * throws, the catch logs it, and no update is sent.
     */
    @Override
    public void updateCallLogFrontDetail(Map<String, Object> params) {
        try {
            Map<String, Object> saveInfoMap = new HashMap<String, Object>();

            String flowSeq = (String) (params.get("tranSeqNo") == null ? "" : params.get("tranSeqNo"));
            Object downBizDataObj = (params.get("downBizData")) == null ? "" : params.get("downBizData");
            JSONObject downBizDataJson = JSONObject.fromObject(downBizDataObj);
            String downBizData = downBizDataJson.toString();

            saveInfoMap.put("flowSeq", flowSeq);
            saveInfoMap.put("downBizData", downBizData);
            callProviderServiceLogDao.updateCallLogFrontDetail(saveInfoMap);
        } catch (Exception e) {
            logger.error("Exception remember consumer call provider update detail error【服务消费方调用服务提供方日志详细更新失败】.", e);
        }
    }

    /**
     * Opens the back outline row for the call onward to the back-end system. Its own key, flowSeq,
     * comes from backGlobalSeqNo. The front key tranSeqNo is stored as relativeFlowSeq, which ties
     * this row to the front outline row of the same call, and backChannel supplies the channel.
     * The back sequence number and error fields start empty for updateCallLogBackOutline to fill.
     */
    @Override
    public void insertCallLogBackOutline(Map<String, Object> params) {
        try {
            Map<String, Object> saveInfoMap = new HashMap<String, Object>();
            String flowSeq = (String) (params.get("backGlobalSeqNo") == null ? "" : params.get("backGlobalSeqNo"));
            String backFlowSeq = "";
            String globalFlowSeq = (String) (params.get("globalSeqNo") == null ? "" : params.get("globalSeqNo"));
            String relativeFlowSeq = (String) (params.get("tranSeqNo") == null ? "" : params.get("tranSeqNo"));
            String channel = (String) (params.get("backChannel") == null ? "" : params.get("backChannel"));
            String backErrCode = "";
            String backErrMsg = "";
            String tranStartTime = (String) (params.get("") == null ? "" : params.get(""));
            String tranEndTime = (String) (params.get("") == null ? "" : params.get(""));

            // Only the start time gets a default here, the server time as yyyyMMddHHmmss.
            // tranEndTime is passed on as read, and updateCallLogBackOutline supplies the end
            // time.
            if (ValidateUtil.isEmpty(tranStartTime)) {
                tranStartTime = DateUtil.getServerTime("yyyyMMddHHmmss");
            }

            saveInfoMap.put("flowSeq", flowSeq);
            saveInfoMap.put("backFlowSeq", backFlowSeq);
            saveInfoMap.put("globalFlowSeq", globalFlowSeq);
            saveInfoMap.put("relativeFlowSeq", relativeFlowSeq);
            saveInfoMap.put("channel", channel);
            saveInfoMap.put("backErrCode", backErrCode);
            saveInfoMap.put("backErrMsg", backErrMsg);
            saveInfoMap.put("tranStartTime", tranStartTime);
            saveInfoMap.put("tranEndTime", tranEndTime);
            callProviderServiceLogDao.insertCallLogBackOutline(saveInfoMap);
        } catch (Exception e) {
            // Like every catch here, it logs and returns, so the caller continues even when the
            // back outline was not written.
            logger.error("Exception remember call BIP insert outline error【调用bip服务日志记录概要失败】.", e);
        }
    }

    /**
     * Closes the back outline row, again keyed by backGlobalSeqNo. Here returnCode and returnMsg
     * go to backErrCode and backErrMsg, while the front update maps the same keys to tranErrCode
     * and tranErrMsg, so one result map holding both sequence keys can feed both updates.
     */
    @Override
    public void updateCallLogBackOutline(Map<String, Object> params) {
        try {
            Map<String, Object> saveInfoMap = new HashMap<String, Object>();

            String flowSeq = (String) (params.get("backGlobalSeqNo") == null ? "" : params.get("backGlobalSeqNo"));

            String backFlowSeq = (String) (params.get("backendSeqNo") == null ? "" : params.get("backendSeqNo"));

            String backErrCode = (String) (params.get("returnCode") == null ? "" : params.get("returnCode"));
            String backErrMsg = (String) (params.get("returnMsg") == null ? "" : params.get("returnMsg"));
            String tranEndTime = (String) (params.get("") == null ? "" : params.get(""));

            // An empty end time is replaced by the current server time as yyyyMMddHHmmss before
            // the map is sent.
            if (ValidateUtil.isEmpty(tranEndTime)) {
                tranEndTime = DateUtil.getServerTime("yyyyMMddHHmmss");
            }

            saveInfoMap.put("flowSeq", flowSeq);
            saveInfoMap.put("backFlowSeq", backFlowSeq);
            saveInfoMap.put("backErrCode", backErrCode);
            saveInfoMap.put("backErrMsg", backErrMsg);
            saveInfoMap.put("tranEndTime", tranEndTime);

            callProviderServiceLogDao.updateCallLogBackOutline(saveInfoMap);
        } catch (Exception e) {
            logger.error("Exception remember call BIP update outline error【调用bip服务日志概要更新失败】.", e);
        }
    }

    /**
     * Writes the back detail row with both messages at once, the request in upBizData and the
     * response in downBizData, each cast to String. A non-String value throws ClassCastException,
     * so the row is not written and the failure is only logged.
     */
    @Override
    public void insertCallLogBackDetail(Map<String, Object> params) {
        try {
            Map<String, Object> saveInfoMap = new HashMap<String, Object>();

            String flowSeq = (String) (params.get("backGlobalSeqNo") == null ? "" : params.get("backGlobalSeqNo"));
            String upBizData = (String) (params.get("upBizData") == null ? "" : params.get("upBizData"));
            String downBizData = (String) (params.get("downBizData") == null ? "" : params.get("downBizData"));

            saveInfoMap.put("flowSeq", flowSeq);
            saveInfoMap.put("upBizData", upBizData);
            saveInfoMap.put("downBizData", downBizData);
            callProviderServiceLogDao.insertCallLogBackDetail(saveInfoMap);
        } catch (Exception e) {
            logger.error("Exception remember call BIP insert detail error【调用bip服务日志详细记录失败】.", e);
        }
    }

    /**
     * Overwrites the back response message for the row keyed by backGlobalSeqNo. The value is cast
     * to String and stored as given, with no JSON conversion as in updateCallLogFrontDetail, so a
     * map passed here fails the cast and is only logged.
     */
    @Override
    public void updateCallLogBackDetail(Map<String, Object> params) {
        try {
            Map<String, Object> saveInfoMap = new HashMap<String, Object>();

            String flowSeq = (String) (params.get("backGlobalSeqNo") == null ? "" : params.get("backGlobalSeqNo"));
            String downBizData = (String) (params.get("downBizData") == null ? "" : params.get("downBizData"));

            saveInfoMap.put("flowSeq", flowSeq);
            saveInfoMap.put("downBizData", downBizData);
            callProviderServiceLogDao.updateCallLogBackDetail(saveInfoMap);
        } catch (Exception e) {
            logger.error("Exception remember call BIP update detail error【调用bip服务日志详细更新失败】.", e);
        }
    }


}
