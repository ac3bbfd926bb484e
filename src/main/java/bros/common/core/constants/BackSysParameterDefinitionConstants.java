package bros.common.core.constants;

/**
 * 监测系统参数定义
 * 
 */
public class BackSysParameterDefinitionConstants {
    //全局流水
    public static final String BACKGLOBALSEQNO = "backGlobalSeqNo";
    //渠道
    public static final String BACKCHANNEL = "backChannel";
    //请求给第三方系统的参数
    public static final String BACKUPBIZDATA ="upBizData";
    //返回给调用方的参数
    public static final String BACKDOWNBIZDATA = "downBizData";
}
