/*
 * Key names for the header of a transaction message, split into front-end-only fields, fields read
 * from a request and fields written to a response. Every member is a String naming a map key, not
 * a value. Keys are looked up by their exact literal, so the constant names and the literals need
 * not match letter for letter.
 */
package bros.common.core.constants;

public class HeadParameterDefinitionConstants {
    // 临柜特殊的前置端字段定义
    public static final String PRE_TAXI = "taxi";
    public static final String PRE_STEP_CODE = "stepCode"; // 步骤标识码
    public static final String PRE_TOKEN = "token"; // 令牌

    // 接收定义
    public static final String REC_GLOBALSEQNO = "globalSeqNo"; // 全局流水号
    public static final String REC_TRANSEQNO = "tranSeqNo"; // 渠道流水号
    public static final String REC_BRANCHID = "branchId"; // 受理机构
    public static final String REC_TRANTELLERNO = "tranTellerNo"; // 受理柜员
    public static final String REC_CONSUMERID = "consumerId"; // 消费者ID
    public static final String REC_TRANDATE = "tranDate"; // 交易日期
    public static final String REC_TRANTIME = "tranTime"; // 交易时间
    public static final String REC_CHANNELDATE = "channelDate"; // 渠道日期
    public static final String REC_CHANNEL = "channel"; // 渠道
    public static final String REC_SCENECODE = "sceneCode"; // 交易场景
    public static final String REC_SCENENAME = "sceneName"; // 交易场景名称
    public static final String REC_LEGALCODE = "legalCode"; // 法人编码
    public static final String REC_TRADETYPE = "tradeType"; // 交易类型：(1.查询[异步]，2.查询[同步]，3.小额
    public static final String REC_FLAG = "flag"; // 交易处理标识
    public static final String REC_CUSTOMERNO = "customerNo"; // 签约客户号
    public static final String REC_FRONTCHLCODE = "frontChlCode"; // 前置渠道代码
    public static final String REC_IMPLPACKAGE = "implPackage"; // 实现类包名
    public static final String REC_IMPLCLASSNAME = "implClassName"; // 实现类名
    public static final String REC_IMPLMETHOD = "implMethod"; // 实现方法
    public static final String REC_LEGALID = "legalId"; // 所属法人编码
    public static final String REC_CSTNO = "cstNo"; // 客户号
    public static final String REC_OPERATORNO = "operatorNo"; // 操作员
    public static final String REC_SUBMITSTARTTIME = "submitStartTime"; // 交易开始时间
    public static final String REC_SUBMITENDTIME = "submitEndTime"; // 交易结束时间
    public static final String REC_TRANSTARTTIME = "tranStartTime"; // 起始时间
    public static final String REC_TRANENDTIME = "tranEndTime"; // 截止时间
    /**
     * upBizData and downBizData are the same literals used in BackSysParameterDefinitionConstants,
     * so payloads keyed through either class share the same entries.
     */
    public static final String REC_UPBIZDATA = "upBizData";// 上送业务数据
    public static final String REC_DOWNBIZDATA = "downBizData"; // 返回业务数据
    public static final String REC_BSNCODE = "bsnCode"; // 业务码
    public static final String REC_SERVICE = "service"; // 服务

    // 响应
    public static final String SEN_RETURNCODE = "returnCode"; // 返回码
    public static final String SEN_RETURNMSG = "returnMsg"; // 返回消息
    /**
     * channelDate, tranDate, tranTime and globalSeqNo exist as both REC_ and SEN_ constants with
     * identical literals; changing one side alone would make request and response keys differ.
     */
    public static final String SEN_CHANNELDATE = "channelDate"; // 渠道日期

    public static final String SEN_TRANDATE = "tranDate"; // 交易日期
    public static final String SEN_TRANTIME = "tranTime"; // 交易时间
    public static final String SEN_BACKENDSEQNO = "backendSeqNo"; // 后端流水号
    public static final String SEN_BACKENDSYSID = "backendSysId"; // 后端系统标识
    public static final String SEN_GLOBALSEQNO = "globalSeqNo"; // 全局流水号
    /**
     * The literal is acctDate while the constant is named SEN_ACCDATE, so code should use the
     * constant rather than retyping the key.
     */
    public static final String SEN_ACCDATE = "acctDate"; // 会计日期
    public static final String SEN_LANGCODE = "langCode"; // 语言代码
    public static final String SEN_RSRVCONTENT = "rsrvContent"; // 保留域
}
