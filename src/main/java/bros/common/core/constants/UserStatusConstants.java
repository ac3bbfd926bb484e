/*
 * Status codes for tellers and for operators' post and counter states, each set stored as
 * one-digit strings.
 */
package bros.common.core.constants;

/**
 * 操作员状态定义
 * 
 */
public class UserStatusConstants {
    public static final String TELLER_STAT_0 = "0"; // 正常
    public static final String TELLER_STAT_1 = "1"; // 报到
    public static final String TELLER_STAT_2 = "2"; // 管理
    public static final String TELLER_STAT_3 = "3"; // 久未启用自动锁定
    public static final String TELLER_STAT_4 = "4"; // 管理锁定
    public static final String TELLER_STAT_5 = "5"; // 注销

    /**
     * Each group restarts at "0", so "1" means reporting-in, an assigned post, a locked counter or
     * a locked operator depending on the group; a value must be read together with the field it
     * came from.
     */
    public static final String TTP_CST_MANAGE_0 = "0"; // 未进入指定岗位
    public static final String TTP_CST_MANAGE_1 = "1"; // 已进入指定岗位

    public static final String TTP_CST_STATE_0 = "0"; // 正常
    public static final String TTP_CST_STATE_1 = "1"; // 锁状态
    public static final String TTP_CST_STATE_2 = "2"; // 离柜状态
    public static final String TTP_CST_STATE_3 = "3"; // 签退状态

    public static final String TTP_OPERATOR_STATE_0 = "0"; // 激活
    public static final String TTP_OPERATOR_STATE_1 = "1"; // 锁定
    public static final String TTP_OPERATOR_STATE_2 = "2"; // 注销
}
