/*
 * Key names for body fields of a transaction: the original transaction's unique sequence number,
 * counterparty account and amount.
 */
package bros.common.core.constants;

public class BodyParameterDefinitionConstants {
    // 原交易唯一流水号
    public static final String BODY_OLDGLOBALFLOWSEQ = "oldGlobalFlowSeq";
    
    //对方账号 
    public static final String BODY_TRANSACC = "transAcc";
    // 交易金额
    public static final String BODY_TRANSAMT = "transAmt";
}
