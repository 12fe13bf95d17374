/*
 * Formats a millisecond duration as HH:mm:ss, or as mm:ss when it is under one hour.
 */
package com.talletra.economic.util;

import java.util.Locale;

/**
 * 把毫秒时长格式化为 mm:ss 或 HH:mm:ss
 */
public class TimeFormate {

	private long millis;

	public TimeFormate(long millis) {
		this.millis = millis;
	}

	public String formatetime() {
		// Fractions of a second are dropped: 3725999 ms gives 3725 s, which is 1 h, 2 min and 5 s,
		// shown as "01:02:05".
		long total = millis / 1000;
		long hours = total / 3600;
		long minutes = total % 3600 / 60;
		long seconds = total % 60;
		if (hours > 0) {
			return String.format(Locale.US, "%02d:%02d:%02d", hours, minutes, seconds);
		}
		return String.format(Locale.US, "%02d:%02d", minutes, seconds);
	}
}
