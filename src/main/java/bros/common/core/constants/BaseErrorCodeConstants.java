/*
 * Error codes for the common module, each a string equal to its constant name, e.g. CCOE0024 holds
 * "CCOE0024", so a code seen in a response maps straight back to its constant.
 * PROVIDER_EXCLUDE_ERRCODE packs selected codes between pipe characters, with a leading and a
 * trailing pipe, so a lookup of "|" + code + "|" matches whole codes only: "|CCOE0024|" is found,
 * "|CCOE002|" is not. The codes cluster by topic, with reversal, approval-flow, operator and
 * pre-authorisation failures spread over runs of numbers.
 */
package bros.common.core.constants;

/**
 * 系统错误码定义
 * 
 */
public class BaseErrorCodeConstants {

    /**
     * 判断提供者发生错误是否需要exclude
     */
    public static final String PROVIDER_EXCLUDE_ERRCODE = "|CCOE0024|CCOE0034|";

    /**
     * CCOE0000 is the generic business-rule validation failure; the codes after it each name the
     * table or step that failed.
     */
    public static final String CCOE0000 = "CCOE0000";// 业务规则校验失败
    public static final String CCOE0001 = "CCOE0001";// 子系统不存在或未开启！
    /**
     * CCOE0002 and CCOE0080 carry the same description, so only the code itself tells the two
     * apart; compare codes, not message text.
     */
    public static final String CCOE0002 = "CCOE0002";// 查询自动授权规则时出错
    public static final String CCOE0003 = "CCOE0003";// 查询审核规则时出错
    public static final String CCOE0004 = "CCOE0004";// 查询人工授权时出错
    public static final String CCOE0005 = "CCOE0005";// 查询结算账户表时出错
    public static final String CCOE0006 = "CCOE0006";// 查询主表时出错
    public static final String CCOE0007 = "CCOE0007";// 查询自动冲正日志时出错
    public static final String CCOE0008 = "CCOE0008";// 查询重复冲正返回码是否存在出错
    public static final String CCOE0009 = "CCOE0009";// 查询冲正原始信息失败
    public static final String CCOE0010 = "CCOE0010";// 查询现金登记簿时出错
    public static final String CCOE0011 = "CCOE0011";// 查询冲正原错误码出错
    public static final String CCOE0012 = "CCOE0012";// 查询开关表时出错
    /**
     * CCOE0013 and CCOE0043 both describe querying operator information, while CCOE0014 to
     * CCOE0016 narrow the failure to the operator's type, amount or channel.
     */
    public static final String CCOE0013 = "CCOE0013";// 查询操作员信息出错
    public static final String CCOE0014 = "CCOE0014";// 查询操作员类型出错
    public static final String CCOE0015 = "CCOE0015";// 查询操作员金额出错
    public static final String CCOE0016 = "CCOE0016";// 查询操作员渠道出错
    public static final String CCOE0017 = "CCOE0017";// 查询下拉列表业务定义出错
    public static final String CCOE0018 = "CCOE0018";// 查询下拉列表科目定义出错
    public static final String CCOE0019 = "CCOE0019";// 查询下拉列表币种出错
    public static final String CCOE0020 = "CCOE0020";// 查询分页请求参数既无总条数也无分页参数
    public static final String CCOE0021 = "CCOE0021";// 更新审核表时出错
    public static final String CCOE0022 = "CCOE0022";// 查询待处理任务列表时出错
    public static final String CCOE0023 = "CCOE0023";// 插入自动冲正日志出错
    /**
     * CCOE0024 and CCOE0034 are the two codes listed in PROVIDER_EXCLUDE_ERRCODE; that list holds
     * its own literals, so changing either string here does not change it.
     */
    public static final String CCOE0024 = "CCOE0024";// 更新已冲正流水出错
    public static final String CCOE0025 = "CCOE0025";// 更新是否人工审核标识出错
    public static final String CCOE0026 = "CCOE0026";// 更新冲正流水表出错
    public static final String CCOE0027 = "CCOE0027";// 更新初级审批出错
    public static final String CCOE0028 = "CCOE0028";// 新增后启动流程出错
    public static final String CCOE0029 = "CCOE0029";// 向冲正流水表插入数据出错
    public static final String CCOE0030 = "CCOE0030";// 向冲正流水表插入数据时印鉴查询出错
    /**
     * CCOE0031 to CCOE0034 and CCOE0040 to CCOE0041 come in pairs: the first code of each pair is
     * the move to audit, the second the move to abandonment.
     */
    public static final String CCOE0031 = "CCOE0031";// 操作员信息维护走向审核时错误
    public static final String CCOE0032 = "CCOE0032";// 操作员信息维护走向放弃时错误
    public static final String CCOE0033 = "CCOE0033";// 业务管理走向审核时错误
    public static final String CCOE0034 = "CCOE0034";// 业务管理走向放弃时错误
    public static final String CCOE0035 = "CCOE0035";// 冲正结束时自动解钞出错
    public static final String CCOE0036 = "CCOE0036";// 更新补过账表时出错
    public static final String CCOE0037 = "CCOE0037";// 插入补过账表时出错
    public static final String CCOE0038 = "CCOE0038";// 冲正时自动进现钞时出错
    public static final String CCOE0039 = "CCOE0039";// 更新是否已冲正时出错
    public static final String CCOE0040 = "CCOE0040";// 走向审核时ECIF名单管理更新时出错
    public static final String CCOE0041 = "CCOE0041";// 走向放弃时ECIF名单管理更新时出错
    public static final String CCOE0042 = "CCOE0042";// 操作员认证模式维护查询维护历史表时出错
    public static final String CCOE0043 = "CCOE0043";// 查询操作员信息
    public static final String CCOE0044 = "CCOE0044";// 删除操作员认证模式历史表时出错
    public static final String CCOE0045 = "CCOE0045";// 查询待处理共享缓存列表时出错
    public static final String CCOE0046 = "CCOE0046";// 查询共享缓存列表出错
    public static final String CCOE0047 = "CCOE0047";// 查询个人相关信息时出错
    public static final String CCOE0048 = "CCOE0048";// 更新操作员信息表时出错
    public static final String CCOE0049 = "CCOE0049";// 查询操作员认证模式历史表出错
    public static final String CCOE0050 = "CCOE0050";// 查询RSA队列核心冲正返回信息
    public static final String CCOE0051 = "CCOE0051";// 获取主表信息时出错
    public static final String CCOE0052 = "CCOE0052";// 启动流程时错误
    public static final String CCOE0063 = "CCOE0063";// 登录用户不存在
    public static final String CCOE0064 = "CCOE0064";// 欠费探测失败
    public static final String CCOE0066 = "CCOE0066";// 用户密码异常，请联系管理员
    public static final String CCOE0067 = "CCOE0067";// 同步操作员失败，请联系管理员
    public static final String CCOE0070 = "CCOE0070";// 入参校验异常
    /**
     * CCOE0071 covers four inputs at once (trade code, trade name, request method and request
     * parameters), so the code alone does not say which one was empty or invalid.
     */
    public static final String CCOE0071 = "CCOE0071";// 交易码、交易名称、请求方法或请求参数为空或无效
    public static final String CCOE0073 = "CCOE0073";// 不能对没有数据权限的登陆用户操作！
    public static final String CCOE0074 = "CCOE0074";// 机构号为空或无效
    /**
     * CCOE0075 to CCOE0079 cover manual authorisation; which code is raised shows whether the
     * message, teller number, sequence number, re-sign-in or teller password failed.
     */
    public static final String CCOE0075 = "CCOE0075";// 人工授权失败！未能获得授权报文！
    public static final String CCOE0076 = "CCOE0076";// 人工授权获取柜员号失败！
    public static final String CCOE0077 = "CCOE0077";// 重新签到失败！
    public static final String CCOE0078 = "CCOE0078";// 人工授权获取授权流水号失败！
    public static final String CCOE0079 = "CCOE0079";// 人工授权柜员密码出错！
    public static final String CCOE0080 = "CCOE0080";// 查询自动授权规则时出错
    public static final String CCOE0082 = "CCOE0082";// 流程已取消，无需重复取消
    public static final String CCOE0083 = "CCOE0083";// 流程已取消
    /**
     * CCOE0086 and CCOE0088 both report a failed automatic reversal; CCOE0088 adds the instruction
     * to reverse by hand in the business system, as CCOE0087 does for cash.
     */
    public static final String CCOE0085 = "CCOE0085";// 该业务已保存一笔，不允许重复保存
    public static final String CCOE0086 = "CCOE0086";// 公共模块自动冲正失败！
    public static final String CCOE0087 = "CCOE0087";// 现金冲正请联系业务系统手工进行！
    public static final String CCOE0088 = "CCOE0088";// 公共模块自动冲正失败，请联系业务系统手工冲正！
    public static final String CCOE0089 = "CCOE0089";// 原一次性签到没有成功！
    public static final String CCOE0090 = "CCOE0090";// 电子屏蔽出现异常，请联系科技人员！
    public static final String CCOE0091 = "CCOE0091";// 该凭证概括参数未配置!
    public static final String CCOE0092 = "CCOE0092";// 该凭证联数不支持!
    public static final String CCOE0093 = "CCOE0093";// 该分录序号在数据库中不存在!
    public static final String CCOE0094 = "CCOE0094";// 不存在划款标记为N的凭证!
    public static final String CCOE0095 = "CCOE0095";// 最后一条凭证记录找不到!
    public static final String CCOE0096 = "CCOE0096";// 公共模块自动完成失败！
    public static final String CCOE0097 = "CCOE0097";// 公共模块自动完成后解钞失败！
    public static final String CCOE0098 = "CCOE0098";// 此流水不属于自己！
    public static final String CCOE0099 = "CCOE0099";// 取最大日志ID号出错！
    public static final String CCOE0100 = "CCOE0100";// 查询冲正原交易事后记账流水出错！
    public static final String CCOE0101 = "CCOE0101";// 操作员原交易流水组合查询出错！
    public static final String CCOE0102 = "CCOE0102";// 根据操作员签到查询所有签到信息出错！
    /**
     * CCOE0103 is the general form and CCOE0104 the form for a specified global sequence or
     * process instance; both cover a lookup that finds zero matches or more than one.
     */
    public static final String CCOE0103 = "CCOE0103";// 公共模块全局流水或流程实例找不到或者不唯一！
    public static final String CCOE0104 = "CCOE0104";// 公共模块指定全局流水或流程实例找不到或者不唯一！
    public static final String CCOE0105 = "CCOE0105";// 公共模块更新审核表出错！
    public static final String CCOE0106 = "CCOE0106";// 公共模块更新主表出错！
    public static final String CCOE0107 = "CCOE0107";// 查询第一节点失败！
    public static final String CCOE0108 = "CCOE0108";// 第一节点为空！
    public static final String CCOE0109 = "CCOE0109";// 公共模块更新审核表审批状态失败！
    public static final String CCOE0110 = "CCOE0110";// 交易为空！
    public static final String CCOE0111 = "CCOE0111";// 业务状态为空！
    /**
     * Although listed with the errors, CCOE0113's description reports a successful flow transfer,
     * so receiving a code from this class does not by itself mean failure.
     */
    public static final String CCOE0112 = "CCOE0112";// 切换界面的交易记录状态不正确，请检查！
    public static final String CCOE0113 = "CCOE0113";// 成功流程转移！
    public static final String CCOE0114 = "CCOE0114";// 流程切换失败：流程名为空！
    public static final String CCOE0115 = "CCOE0115";// 审核人为空，工号不存在或审核人工号状态不正常！
    public static final String CCOE0116 = "CCOE0116";// 目标节点为空！
    public static final String CCOE0117 = "CCOE0117";// 该笔交易前面已有交易尚未处理，不能继续操作！
    public static final String CCOE0118 = "CCOE0118";// 公共模块自动冲正流水为空！
    public static final String CCOE0119 = "CCOE0119";// 审批状态错！
    public static final String CCOE0120 = "CCOE0120";// 该交易已被查（处理）过，不能重复操作！
    /**
     * CCOE0121 to CCOE0126 share the credit-mode management prefix in their text; the rest of each
     * message names the read or update that failed.
     */
    public static final String CCOE0121 = "CCOE0121";// 操作员信用模式管理出错，取操作员分析信息出错！
    public static final String CCOE0122 = "CCOE0122";// 操作员信用模式管理出错，该操作员分析信息不存在！
    public static final String CCOE0123 = "CCOE0123";// 操作员信用模式管理出错，取综合评分法模式名称出错！
    public static final String CCOE0124 = "CCOE0124";// 操作员信用模式管理出错，修改模式编号出错！
    public static final String CCOE0125 = "CCOE0125";// 操作员信用模式管理出错，修改历史表重新定义模式编号出错！
    public static final String CCOE0126 = "CCOE0126";// 操作员信用模式管理出错，修改操作员信息表重新定义模式编号出错！
    public static final String CCOE0127 = "CCOE0127";// 查询异常交易个数时出错
    /**
     * CCOE0128 to CCOE0131 belong to pre-authorisation handling, covering the shared-transaction
     * query, the reversal status update and the teller cash summary update.
     */
    public static final String CCOE0128 = "CCOE0128";// 预授权待处理共享交易信息查询失败!
    public static final String CCOE0129 = "CCOE0129";// 预授权重新处理修改冲正流水表状态失败!
    public static final String CCOE0130 = "CCOE0130";// 预授权共享处理不能返回错误,会导致流程卡住!
    public static final String CCOE0131 = "CCOE0131";// 预授权更新柜员概括现金出错！
    public static final String CCOE0132 = "CCOE0132";// 查询消息体不存在
}
