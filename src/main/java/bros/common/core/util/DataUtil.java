/*
 * Static helpers for money and number text: pattern formatting, comma stripping, spelling an
 * amount in Chinese capital numerals, truncation, null defaults, percentage grades, recursive
 * removal of null and JSONNull values from nested maps and lists, and page counts. No state is
 * shared; the four tables serve only the Chinese-amount conversion, and the two null-removal
 * methods call each other for nested Map and List values.
 */
package bros.common.core.util;

import java.math.BigDecimal;
import java.text.DecimalFormat;
import java.text.NumberFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import net.sf.json.JSONNull;

/**
 * 数据工具类
 */
public class DataUtil {
	/**
	 * GROUP_IN is indexed by the place within a group of four minus one (拾, 佰, 仟), and GROUP_OUT
	 * by the four-digit group number minus one (万, 亿, 兆), so at most 16 integer digits can be
	 * spelled.
	 */
	protected final static char[] CHINESE_MONEY_CONVERT_GROUP_IN = { '拾', '佰', '仟' };
	protected final static char[] CHINESE_MONEY_CONVERT_GROUP_OUT = { '万', '亿', '兆' };
	protected final static char[] CHINESE_MONEY_CONVERT_DIGIT = { '零', '壹', '贰', '叁', '肆', '伍', '陆', '柒', '捌', '玖' };
	/**
	 * Position 0 marks an amount with no fraction, 1 and 2 follow the 分 and 角 digits, and 3 ends
	 * the integer part.
	 */
	protected final static String[] CHINESE_MONEY_UNIT = { "整", "分", "角", "圆" };

    /**
     * 得到数字格式化值
     * 
     * @param strOut
     * @param floatFormat
     * @return
     */
    public static String getFormatNumber(String strOut, String floatFormat) {
        // strOut must parse as a BigDecimal; a NumberFormatException is not caught here.
        NumberFormat numberFormat = new DecimalFormat(floatFormat);
        return numberFormat.format(new BigDecimal(strOut));
    }
    
    /**
     * 金额转换为大写
     * @param money
     * @return
     */
    public static String formatChineseCurrency(String money){
    	// 金额分角整
		try {
			// The fraction is read as a two-digit count of 分, with one digit padded by 0, so "1.5"
			// gives 50 (伍角) and "1.05" gives 5 (伍分); a zero fraction leaves decimalPart 0 and
			// yields 整.
			int dotPostion = money.indexOf('.');
			int decimalPart = 0;
			String integerPart = "";
			if (dotPostion > -1) {
				if (Integer.parseInt(money.substring(dotPostion + 1)) > 0 && dotPostion > -1) {
					String temp = money.substring(dotPostion + 1);
					if (temp.length() == 1)
						temp = temp + "0";
					decimalPart = Integer.parseInt(temp);
					integerPart = money.substring(0, dotPostion);
				} else {
					integerPart = money.substring(0, dotPostion);
				}
			} else {
				integerPart = money;
			}

			StringBuffer prefix = new StringBuffer();
			StringBuffer suffix = new StringBuffer();

			if (decimalPart == 0) {
				suffix.append(CHINESE_MONEY_UNIT[0]);
			} else if (decimalPart < 10) {
				suffix.append(CHINESE_MONEY_CONVERT_DIGIT[decimalPart]);
				suffix.append(CHINESE_MONEY_UNIT[1]);
			} else {
				if (decimalPart % 10 == 0) {
					suffix.append(CHINESE_MONEY_CONVERT_DIGIT[(decimalPart / 10)]);
					suffix.append(CHINESE_MONEY_UNIT[2]);
				} else {
					suffix.append(CHINESE_MONEY_CONVERT_DIGIT[(decimalPart / 10)]);
					suffix.append(CHINESE_MONEY_UNIT[2]);
					suffix.append(CHINESE_MONEY_CONVERT_DIGIT[decimalPart % 10]);
					suffix.append(CHINESE_MONEY_UNIT[1]);
				}
			}
			// 金额整数部分
			char[] chDig = integerPart.toCharArray();
			boolean zero = false;
			int idx, vidx;
			byte zeroSerNum = 0;
			// idx is the place within its group of four and vidx the group number. A run of zeros
			// writes one 零, only before the next non-zero digit, and a group unit is still written
			// at a zero boundary unless all four digits of that group were zero: "1005" gives
			// 壹仟零伍, "100000" gives 壹拾万, "100000000" gives 壹亿 with no 万.
			for (int i = 0; i < chDig.length; i++) {
				idx = (chDig.length - i - 1) % 4;
				vidx = (chDig.length - i - 1) / 4;
				if (chDig[i] == '0') {
					zeroSerNum++;
					// 出现0
					if (zero == false) {
						// 第一次出现0，精确到四位的位数
						zero = true;
						if (idx == 0 && vidx > 0) {
							prefix.append(CHINESE_MONEY_CONVERT_GROUP_OUT[vidx - 1]);
						}
					} else {
						// 已经出现0，等在精确到四位的位数
						if (idx == 0 && vidx > 0 && zeroSerNum < 4) {
							prefix.append(CHINESE_MONEY_CONVERT_GROUP_OUT[vidx - 1]);
							zero = false;
						}
					}
				} else {
					zeroSerNum = 0;
					// 出现非零Digit，清零开关
					if (zero) {
						// zero打开
						prefix.append(CHINESE_MONEY_CONVERT_DIGIT[0]);
						zero = false;
					}
					// 不是异常情况
					prefix.append(CHINESE_MONEY_CONVERT_DIGIT[chDig[i] - '0']);
					if (idx > 0)
						prefix.append(CHINESE_MONEY_CONVERT_GROUP_IN[idx - 1]);
					if (idx == 0 && vidx > 0) {
						prefix.append(CHINESE_MONEY_CONVERT_GROUP_OUT[vidx - 1]);
					}
				}
			}
			// With an empty or all-zero integer part 圆 is left out, so "0.5" gives 伍角 alone.
			if (prefix.length() > 0)
				prefix.append(CHINESE_MONEY_UNIT[3]);
			return prefix.append(suffix).toString();
		} catch (Exception e) {
			// Input that can't be converted, such as a sign, commas, more than two fraction digits
			// or more than 16 integer digits, comes back unchanged.
			return money;
		}
    }
    
    /**
     * 去除金额中间逗号
     * @param currency
     * @return
     */
    public static String unFormatCurrency(String currency){
    	// The escaped comma is a regex matching a literal comma, so "1,234.50" becomes "1234.50".
    	return currency.replaceAll("\\,", "");
    }
    
    /**
     * 格式化带有逗号格式的数字，如#,##0.00
     * 
     * @param dCurrency
     * @return
     */
    public static String formatCurrency(String dCurrency) {
        if (dCurrency == null)
            return ""; 
        try {
            // "1234.5" gives "1,234.50"; null gives "" and unparsable text is returned as passed
            // in.
            double dCurr = Double.parseDouble(dCurrency);
            DecimalFormat dFmt = new DecimalFormat("#,##0.00");
            return dFmt.format(dCurr);
        } catch (Exception ex) {
            return dCurrency;
        }
    }
    
    /**
     * 格式化金额
     * @param tranAmt
     * @return
     */
    public static String getAmt(String tranAmt) {
        String outAmt = "0";
        String format = "######.00";
        // "1,234.5" gives "1234.50"; the # pattern prints no leading zero, so "0.5" gives ".50".
        // Bad input throws rather than coming back.
        tranAmt = tranAmt.replaceAll(",", "");
        DecimalFormat formatter = new DecimalFormat(format);
        outAmt = formatter.format(new BigDecimal(tranAmt));
        return outAmt;
    }

    /**
     * 得到摘要，截取前intGet个字符
     * 
     * @param str
     * @param intGet
     * @return
     */
    public static String getSummary(String str, int intGet) {
        // A non-positive length gives "" rather than an exception from substring.
        if (str == null || intGet < 1) {
            return "";
        }
        if (str.length() > intGet) {
            return str.substring(0, intGet);
        } else {
            return str;
        }
    }

    /**
     * <p>
     * 替换空值，如果空，则返回指定值，否则返回原值
     * </p>
     * 
     * @param obj Object
     * @param defaultValue
     * @return
     */
    public static String nvl(Object obj, String defaultValue) {
        // Emptiness of the string form is judged by ValidateUtil.isEmpty.
        if ((null == obj) || (ValidateUtil.isEmpty(obj.toString()))) {
            return defaultValue;
        }
        return obj.toString();
    }

    /**
     * <p>
     * 获取百分值形式的成绩
     * </p>
     * 
     * @param aGrade
     * @param DevInt 表示总分
     * @return
     */
    public static String getFmtFullGrade(String aGrade, double DevInt) {
        if (aGrade == null)
            return ""; 
        try {
            // "45" out of 50 gives 0.9, shown as "90.00%".
            double dGrade = Double.parseDouble(aGrade) / DevInt;
            DecimalFormat dFmt = new DecimalFormat("###0.00%");
            return dFmt.format(dGrade);
        } catch (Exception ex) {
            return aGrade;
        }
    }
    
    /**
     * 去掉MAP对象中的空值
     * @param dataMap
     * @return
     */
    public static Map<String,Object> removeMapNullValue(Map<String,Object> dataMap){
    	Map<String,Object> resultMap = new HashMap<String,Object>();
    	if(dataMap == null)
    		return resultMap;
    	// With no null value and no "null" in the map's string form, a shallow copy is returned.
    	// The string test also catches JSONNull values, which print as null; text merely
    	// containing "null" only sends the map down the slower walk, with the same result.
    	if(!dataMap.containsValue(null) && !dataMap.toString().contains("null")){
    		resultMap.putAll(dataMap);
    	}else{
    		//map实体变量取空值会得到两种情况，第一种是map的value值为null，
    		//第二种是取不到值，得到的是空的JSONNull对象, dataMap.containsValue(null)
    		//这条语句判断不了JSONNull类型的空值。
    		Iterator<Entry<String, Object>> mulEntries = dataMap.entrySet().iterator();
        	while(mulEntries.hasNext()){
        		Map.Entry<String, Object> entry = mulEntries.next();
        		// Null and JSONNull values are dropped; nested maps and lists are cleaned
        		// recursively and kept even when they end up empty.
        		if(null == entry.getValue() || entry.getValue() instanceof JSONNull){
        			continue;
        		}else if(entry.getValue() instanceof Map){
        			Map<String,Object> value = (Map<String, Object>) entry.getValue();
        			Map<String,Object> returnMap =  removeMapNullValue(value);
        			resultMap.put(entry.getKey(), returnMap);
        		}else if(entry.getValue() instanceof List){
        			List list = (List)entry.getValue();
        			List<Object> returnList = removeListNullValue(list);
        			if(returnList != null)
        				resultMap.put(entry.getKey(), returnList);
        		}else if(entry.getValue() instanceof JSONNull){
        			continue;
        		}else{
        			resultMap.put(entry.getKey(), entry.getValue());
        		}
        	}
    	}
    	return resultMap;
    }
    
    /**
     * List集合去空
     * @param list
     * @return
     */
    public static List<Object> removeListNullValue(List list){
    	// Null and JSONNull elements are dropped, nested maps and lists are cleaned recursively,
    	// and all else is kept in order; a null list gives an empty list.
    	List tmpList = new ArrayList();
    	if(null != list){
			for (Iterator iterator = list.iterator(); iterator.hasNext();) {
				Object object = iterator.next();
				if(null != object){
					//String 类型直接加到list中
					if(object instanceof String){
						tmpList.add(object);
					}else if(object instanceof Map){//Map类型还要去判断Map中的属性值
						Map<String,Object> tmpMap = (Map<String, Object>) object;
						Map<String,Object> returnMap = removeMapNullValue(tmpMap);
						if(null != returnMap){
							tmpList.add(returnMap);
						}
					}else if(object instanceof List){//List类型又要拿出来去判断
						List oneList = (List)object;
						List<Object> returnList = removeListNullValue(oneList);
	        			if(returnList != null)
	        				tmpList.add(returnList);
					}else if(object instanceof JSONNull){
	        			continue;
	        		}else{
	        			tmpList.add(object);
	        		}
				}
			}
    	}
    	return tmpList;
    }
    
    /**
     * 根据总记录数取总页数
     * @param totalNum
     * @param numPerPage
     * @return
     */
    public static int getTotalPage(int totalNum,int numPerPage){
    	// Rounds up: 25 records at 10 per page give 3 pages. numPerPage must not be zero, or the
    	// division throws ArithmeticException.
    	int tmpTotalPage = totalNum / numPerPage;
    	if(totalNum % numPerPage != 0)
    		tmpTotalPage +=1;
    	return tmpTotalPage;
    }
    
}
