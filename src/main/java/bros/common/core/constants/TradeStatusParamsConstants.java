/*
 * Trade and order state codes, plus the map keys under which trade state, order state and audit
 * result are stored.
 */
package bros.common.core.constants;

/**
 * 交易状态相关常量
 * 
 */
public class TradeStatusParamsConstants {
    public static final String TRADE_STATE_10="10";//交易初始化
    public static final String TRADE_STATE_11="11";//交易拒绝
    public static final String TRADE_STATE_12="12";//交易未知
    public static final String TRADE_STATE_51="51";//重新启动流程失败
    public static final String TRADE_STATE_90="90";//审批完成
    public static final String TRADE_STATE_91="91";//交易成功

    /**
     * Order state marks success with "99" while trade state uses "91"; the two are stored under
     * different keys.
     */
    public static final String ORDER_STATE_99="99";//交易成功

    public static final String FIELD_ORDER_STATE = "orderState";//流程状态
    
    public static final String FIELD_AUTH_RESULT = "authResult";//审核结果
    
    public static final String FIELD_TRADE_STATE = "tradeState";//交易状态


}
