/*
 * Accepts exactly 11 digits that start with 1 and then a digit from 3 to 9; the anchors reject any
 * extra characters.
 */
package com.talletra.economic.util;

import java.util.regex.Pattern;

/**
 * 格式校验
 */
public class Regex {

	private static final Pattern TEL_PHONE = Pattern.compile("^1[3-9]\\d{9}$");

	/** 是否为11位手机号 */
	public static boolean isValidTelPhone(String tel) {
		return TEL_PHONE.matcher(tel).matches();
	}
}
