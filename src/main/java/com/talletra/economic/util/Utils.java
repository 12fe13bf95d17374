/*
 * isFastClick returns true for a call within 500 ms of the last accepted click. Only accepted
 * clicks update the shared static time, so a rapid series is measured from its first click.
 */
package com.talletra.economic.util;

/**
 * 杂项工具
 */
public class Utils {

	private static long lastClickTime;

	/** 距上次点击不足500毫秒视为重复点击 */
	public static boolean isFastClick() {
		long time = System.currentTimeMillis();
		long timeD = time - lastClickTime;
		if (0 < timeD && timeD < 500) {
			return true;
		}
		lastClickTime = time;
		return false;
	}
}
