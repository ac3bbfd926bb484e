/*
 * Defaults and markers for the interface layer: paging defaults, language and charset names,
 * session key prefixes, the success return code, and channel type and authorisation flags.
 */
package bros.common.core.constants;

/**
 * 接口中回的参数
 * 
 */
public class BaseParamsConstants {

    /**
     * This int and the string SYS_DEFAULT_PAGESIZE both hold 10 but in different types; updating
     * one leaves the other unchanged.
     */
    public static final int PAGESIZE_DEFAULT = 10;// 缺省默认的pagesize

    public static final String LANG_ZH_CN = "zh_CN";// 中文

    /**
     * 编码格式
     */
    public static final String CHARSET_UTF8 = "UTF-8";
    public static final String CHARSET_GBK = "GBK";
    public static final String CHARSET_ISO_8859_1 = "ISO-8859-1";
    public static final String CHARSET_US_ASCII = "US-ASCII";

    /**
     * 共享SESSION各字段
     */

    public static final String SHARE_SESSION_KEY_PREFIX = "SHARE_SESSION_";

    public static final String PRIVATE_SESSION_KEY_PREFIX = "PRIVATE_SESSION_";
    public static final String FIELD_SESSION_OBJECTID = "SESSION_OBJECT_ID";

    public static final String TRADE_SUCCESS_FLAG = "00000000";
    // 渠道类型定义
    public static final String TRADE_CHANNEL_TYPE_INNER = "0";
    public static final String TRADE_CHANNEL_TYPE_EXTERNAL = "1";

    // 渠道授权标记定义
    public static final String TRADE_CHANNEL_AUTH_NO = "0";// 不自动授权
    public static final String TRADE_CHANNEL_AUTH_YES = "1";

    public static final String SYS_DEFAULT_PAGESIZE = "10";
    public static final String SYS_DEFAULT_PAGENO = "1";
}
