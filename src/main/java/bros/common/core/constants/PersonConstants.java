/*
 * Codes for the personal banking side: own-bank card prefixes, channel markers, own-bank identity
 * values, relation and account status flags, account medium types and transfer types. SELF_ACC_BIN
 * holds two prefixes in one comma-separated string, so a caller testing an account number must
 * split it and check each, e.g. whether the number starts with 621413 or with 622982. Most members
 * are final, but IBPS_BANK_NO, SELF_BANK_NAME, SELF_BANK_ALIAS_NAME and VIRTUAL_TELLER are plain
 * public static fields that any code may reassign at runtime, and every reader in the same class
 * loader sees the change.
 */
package bros.common.core.constants;

public class PersonConstants {

    // 本行虚拟账号规则
    public static final String SELF_ACC_BIN = "621413,622982";
    // 渠道标识定义
    public final static String SELF_TERMINABOOK_BIN = "10";
    public final static String SELF_BANKBOOK_BIN = "15";
    public final static String ICOP_EB = "2222"; // 网银渠道
    public final static String ICOP_MB = "MB"; // 手机
    public final static String EBANK_CHANNEL = "PB";

    public static String IBPS_BANK_NO = "313138000019"; // IBPS前置模块分配的本行系统行号
    public static String SELF_BANK_NAME = "Example Bank Co., Ltd."; //本行名称
    public static String SELF_BANK_ALIAS_NAME = "Example Bank";//本行别名
    public static String VIRTUAL_TELLER = "X0001"; // 虚拟柜员号

    // 交易关系户标识定义
    public static final String TRANSCLOSEFLGOPER = "0"; // 操作
    public static final String TRANSCLOSEFLGCLOSE = "1"; //终止


    public static final String DEBITCARD = "01"; // 借记卡
    public static final String FIXEDSAVINGACCOUNTPAWWBOOK = "02"; // 定期储蓄户存单
    public static final String PASSBOOKOFCURRENTSAVINGS = "03"; // 活期存折
    public static final String CREDITCARD = "04"; // 信用卡
    public static final String BROUGHTTOACCOUNT = "05"; // 套开账户
    public static final String COMMONBANKBOOK = "06"; // 普通银行账户簿
    public static final String LOANACCOUNT = "08"; // 贷款账号
    public static final String OTHER_ACCOUNT = "09"; // 其他

    // 账户状态
    public static final String ACCOUNT_STATE_NOMAL = "0"; // 正常
    public static final String ACCOUNT_STATE_FREEZE = "1"; // 冻结
    public static final String ACCOUNT_STATE_HOST = "2"; // 久悬未取
    public static final String ACCOUNT_STATE_LOSS = "3"; // 已挂失
    public static final String ACCOUNT_STATE_CANCEL = "5";//已销户
    
    
    //是否默认账户
    public static final String DEFAULTFLAGNO ="0";//否
    public static final String DEFAULTFLAGYES="1";//是
    
    // 交易类型
    public static final String TRAN_TYPE_INNER = "08"; // 本行
    public static final String TRAN_TYPE_LARGE = "10";//大额
    public static final String TRAN_TYPE_SMALL = "11";//小额
    
    public static final String TRAN_TYPE_DEBIT = "02";//借
    public static final String TRAN_TYPE_CREDIT = "01";//贷
    public static final String TRAN_TYPE_THIRDCREDIT = "03";//第三方贷
    
    /**
     * The other transfer types here are two-digit strings, but this one is the single digit "7",
     * so it never equals "07".
     */
    public static final String TRAN_TYPE_INNER_OTHER = "7";//非本行的交易类型
    
}
