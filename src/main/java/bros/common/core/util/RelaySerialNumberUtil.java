/*
 * Builds a follow-on transaction serial number from an existing one, keeping its first 30
 * characters, inserting a channel id and incrementing its last six digits.
 */
package bros.common.core.util;

import bros.common.core.exception.ServiceException;

import java.math.BigDecimal;

/**
 * 交易流水号处理工具类
 */
public class RelaySerialNumberUtil {
	
	/**
	 * 根据已经发生的交易流水号产生一个新的流水号
	 * @param tranSeqNo 交易流水
     * @param replayChannel 渠道ID
     */
    public static String getRelaySerialNumber(String tranSeqNo, String replayChannel) throws ServiceException{
        //核对ID是否是40位
        if(ValidateUtil.isEmpty(tranSeqNo)){
            throw new ServiceException("CCOE0010", "交易流水号不能为空");
        }
        // Length is checked after trimming; empty input was already rejected with CCOE0010.
        if (tranSeqNo.trim().length() != 40) {
            throw new ServiceException("CCOE0011", "交易流水号不为40位");
        }
        String result = "";
        String headFlowSeq = tranSeqNo.substring(0, 30);
        String lastSeq = tranSeqNo.substring(tranSeqNo.length() - 6);
        // A tail of "000123" becomes "000124"; a non-numeric tail throws NumberFormatException,
        // not ServiceException.
        result = headFlowSeq + replayChannel + addOneFillSixLength(lastSeq);
        return result;
    }
    
    /**
     * 流水号加1并补齐6位，不足6位在头部补0，超过6位时返回000001
     * @param addNum
     * @return
     */
    private static String addOneFillSixLength(String addNum){
        BigDecimal value = new BigDecimal(addNum);
        BigDecimal one = new BigDecimal("1");
		BigDecimal sum = value.add(one);
        String sumStr = sum.toString();
        String finalStr = "000000";
        String result = "";
        // "999999" plus one is 1000000, seven digits, so the result wraps to "000001"; shorter
        // sums are left-padded with zeros.
        if(sumStr.length() > 6){
            result = "000001";
        }else{
            result = finalStr.substring(0, 6 - sumStr.length()) + sumStr; 
        }
        return result;
    }
}
