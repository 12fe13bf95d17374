/*
 * Money string helpers: rounding to two decimals half-up, and parsing to double. Non-numeric input
 * throws NumberFormatException from both.
 */
package com.talletra.economic.util;

import java.math.BigDecimal;

/**
 * 金额字符串处理
 */
public class StringUtils {

	/** 保留两位小数，如 "12.5" 得 "12.50" */
	public static String formatNumberStr(String number) {
		// Half-up rounding turns "2.345" into "2.35"; toPlainString avoids exponent notation.
		return new BigDecimal(number).setScale(2, BigDecimal.ROUND_HALF_UP).toPlainString();
	}

	/** 金额字符串转为数值 */
	public static double convertMoney(String money) {
		return Double.parseDouble(money);
	}
}
