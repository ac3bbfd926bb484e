/*
 * String codes and map-key names shared by the approval-flow interface. It holds status values for
 * audit results, money relevance, auto-authorisation flags, auth types, levels, modes and skip
 * flags, plus the keys under which those values, approver lists, role numbers and process instance
 * IDs are stored. Every member is a public static final String, so it is a compile-time constant
 * inlined into callers, and changing a value needs those callers recompiled. Many groups reuse the
 * same small digits, so a stored "1" only has meaning together with the key it sits under.
 */
package bros.common.core.constants;

/**
 * 活动接口中回的参数
 * 
 */
public class ActivitiParamsConstants {
    /**
     * Only "1" marks an audit still running; "2" to "5" each record how it ended, with "3" and "4"
     * both meaning approval, by auto-pass in the audit area or by a reviewer.
     */
    public static final String AUTH_RESULT_1 = "1"; // 审核结果:1-审核中
    public static final String AUTH_RESULT_2 = "2"; // 审核结果:2-审核不通过
    public static final String AUTH_RESULT_3 = "3"; // 审核结果:3-审核区自动通过
    public static final String AUTH_RESULT_4 = "4"; // 审核结果:4-审核通过
    public static final String AUTH_RESULT_5 = "5"; // 审核结果:5-放弃

    public static final String ACT_ISMONEY_YES = "1"; // 是否与金额相关：是
    public static final String ACT_ISMONEY_NO = "0"; // 是否与金额相关：否

    /**
     * The five list keys differ only in their digit, one per approver; the ACT_ROLENUM keys below
     * follow the same 1-to-5 numbering, e.g. roleNumber3 next to authUserId3List.
     */
    public static final String ACT_USERID_LIST_1 = "authUserId1List"; // 审批人1的list
    public static final String ACT_USERID_LIST_2 = "authUserId2List"; // 审批人2的list
    public static final String ACT_USERID_LIST_3 = "authUserId3List"; // 审批人3的list
    public static final String ACT_USERID_LIST_4 = "authUserId4List"; // 审批人4的list
    public static final String ACT_USERID_LIST_5 = "authUserId5List"; // 审批人5的list

    public static final String ACT_ROLENUM_1 = "roleNumber1"; // 角色编号1
    public static final String ACT_ROLENUM_2 = "roleNumber2"; // 角色编号2
    public static final String ACT_ROLENUM_3 = "roleNumber3"; // 角色编号3
    public static final String ACT_ROLENUM_4 = "roleNumber4"; // 角色编号4
    public static final String ACT_ROLENUM_5 = "roleNumber5"; // 角色编号5

    public static final String ACT_AUTHSHAP_0 = "0"; // 机构审批规则 与提交机构相关
    public static final String ACT_AUTHSHAP_1 = "1"; // 机构审批规则 与临柜操作员机构相关
    public static final String ACT_AUTHSHAP_2 = "2"; // 机构审批规则 与交易渠道所有机构相关

    public static final String ACT_AUTHFLAG_NO = "0"; // 自动授权标识，0：不允许 1：允许
    public static final String ACT_AUTHFLAG_YES = "1"; // 自动授权标识，0：不允许 1：允许

    public static final String ACT_AUTHTYPE_0 = "0"; // 审核与交易相关
    public static final String ACT_AUTHTYPE_1 = "1"; // 审核与权限相关
    public static final String ACT_AUTHTYPE_2 = "2"; // 审核与配置相关
    
    /**
     * Level "0" and mode "0" share a literal but sit under different keys: authLevel chooses
     * automatic versus manual authorisation, while authMode chooses global, specified or
     * unspecified approvers.
     */
    public static final String ACT_AUTHLEVEL_0 = "0";//自动授权：是
    public static final String ACT_AUTHLEVEL_1 = "1";//人工授权：是
    
    public static final String ACT_AUTHMODE_0 = "0";//全局
    public static final String ACT_AUTHMODE_1 = "1";//指定
    public static final String ACT_AUTHMODE_2 = "2";//不指定

    public static final String ACT_ISPASS_0 = "0";// 参数跳过标识:否
    public static final String ACT_ISPASS_1 = "1";// 参数跳过标识:是
    
    
    /**
     * These three action strings are upper-case words rather than digits, so they can never equal
     * any of the numeric status codes in this class.
     */
    public static final String AUDITACTION = "AUDITACTION";// 继续提交

    public static final String AUDITPASS = "AUDITPASS"; // 审批通过

    public static final String AUDITREFUSE = "AUDITREFUSE";// 审批未通过
    
    public static final String FIELD_SUBMIT_USERID = "submitUserId"; // 提交申请的操作员ID

    public static final String FIELD_BSNTYPE = "bsnType";
    
    public static final String ACT_FIELD_AUTHTYPE = "authType";//审核类型：0-与交易相关，1-与权限相关，2-与配置相关
    
    public static final String ACT_FIELD_AUTHSHAP = "authShap";//审核策越：0---与提交机构相关； 1---与临柜操作员机构相关； 2---与交易渠道所有机构相关
    
    public static final String ACT_FIELD_AUTHFLAG = "authFlag";//自动授权标识：0---不允许 1---允许
    
    public static final String ACT_FIELD_AUTHLEVEL = "authLevel";//授权级别：0---自动授权 1---人工授权
    
    public static final String ACT_FIELD_AUTHMODE = "authMode";//授权模式：0---全局授权 1---指定授权 2---不指定授权
    
    public static final String ACT_FIELD_ORDERLY = "orderly";//有序标识
    
    public static final String ACT_FIELD_PROCESSINSTANCEID = "proInsId";//流程实例ID
    
    /**
     * Unlike the camelCase keys above, this key is lower-case words joined by underscores, and
     * lookups match this exact literal.
     */
    public static final String ACT_CALLBACK_FALG = "act_callback_falg";//审批标识
    
    public static final String ACT_REQUIREAUTH_0 = "0";//无需审核
    public static final String ACT_REQUIREAUTH_1 = "1";//自动审核
    public static final String ACT_REQUIREAUTH_2 = "2";//人工审核自动通过
    public static final String ACT_REQUIREAUTH_3 = "3";//人工审核
    
    public static final String ACT_MONEYTYPE_0="0";//金额小写
    public static final String ACT_MONEYTYPE_1="1";//金额大写
}
