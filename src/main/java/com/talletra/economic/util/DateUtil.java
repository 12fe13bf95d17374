/*
 * Static helpers that parse date strings with a caller-given SimpleDateFormat pattern, compare
 * dates or timestamps with now, format timestamps, and turn a past Date into a Chinese
 * relative-time phrase. Parsing goes through convertDateStr, which yields null for a bad string,
 * and the comparisons then return false. Timestamps here are in seconds and are multiplied by 1000
 * before a Date is built.
 */
package com.talletra.economic.util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * 时间日期相关操作的工具类
 */
public class DateUtil {

	public static Calendar calendar = Calendar.getInstance();

	/**
	 * Spans in seconds; a month counts as 30 days and a year as 12 such months, 360 days.
	 */
	private static final long ONE_MINUTE = 60L;
	private static final long ONE_HOUR = 3600L;
	private static final long ONE_DAY = 86400L;
	private static final long ONE_MONTH = 2592000L;
	private static final long ONE_YEAR = 31104000L;

	/**
	 * 判断时间是否不早于当前日期
	 */
	public static boolean dateGTNow(String date, String type) {
		Date ond = null, two = null;
		ond = convertDateStr(date, type);
		// Today's date string is parsed back without a time, giving the start of today, so any
		// time later today still counts as not earlier.
		two = convertDateStr(getNowDate(), "yyyy-M-d");
		if (ond != null && ond.getTime() >= two.getTime()) {
			return true;
		} else {
			return false;
		}
	}

	/**
	 * 得到当前日期
	 */
	public static String getNowDate() {
		StringBuffer date = new StringBuffer();
		Calendar c = Calendar.getInstance();
		date.append(c.get(Calendar.YEAR) + "-");
		// Calendar.MONTH is zero-based, hence the +1; month and day are not zero-padded, which
		// matches the "yyyy-M-d" pattern used in dateGTNow.
		date.append(c.get(Calendar.MONTH) + 1 + "-");
		date.append(c.get(Calendar.DATE));
		return date.toString();
	}

	/**
	 * 比较两个日期
	 */
	public static boolean dateCompare(String onedate, String twodate, String type) {
		Date oneDate = null, twoDate = null;
		oneDate = convertDateStr(onedate, type);
		twoDate = convertDateStr(twodate, type);
		// True when the first date is the same as or later than the second; either string failing
		// to parse gives false.
		if (oneDate != null && twoDate != null && oneDate.getTime() >= twoDate.getTime()) {

			return true;
		} else {
			return false;
		}
	}

	/**
	 * 判断时间戳是否大于当前时间
	 */
	public static boolean timestampGTNow(String timestamp) {
		boolean flag = false;
		try {
			// 时间戳为秒
			Date date = new Date(Long.parseLong(timestamp) * 1000);
			Date currentDate = new Date();
			// 判断date大于当前日期
			if (date.getTime() > currentDate.getTime()) {
				flag = true;
			}
		} catch (NumberFormatException e) {
		}
		return flag;
	}

	public static Date convertDateStr(String strDate, String type) {
		Date date = null;
		SimpleDateFormat sdf = new SimpleDateFormat(type);
		try {
			date = sdf.parse(strDate);
		} catch (ParseException e) {
			e.printStackTrace();
		}
		// Null when the string does not fit the pattern; the stack trace is printed and callers
		// must check for null.
		return date;
	}

	/**
	 * 根据时间戳转换成"yyyy-MM-dd HH:mm:ss"格式的时间字符串
	 * 
	 * @param strtime
	 *            时间戳
	 */
	public static String parseTimestamp(String strtime) {
		long time = 0;
		String strDate = "";
		try {
			time = Long.parseLong(strtime);
			strDate = parseTimestamp(time);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		// An unparsable string returns the empty string instead of a formatted date.
		return strDate;
	}

	/**
	 * 根据时间戳转换成"yyyy-MM-dd HH:mm:ss"格式的时间字符串
	 * 
	 * @return 时间字符串
	 */
	public static String parseTimestamp(long timestamp) {

		// Locale.US fixes the digits, and the device's default time zone decides the clock time
		// shown.
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US);

		// 时间戳为秒
		Date date = new Date(timestamp * 1000);

		return sdf.format(date);
	}

	// 根据时间求取距离今天多久
	public static String fromToday(java.util.Date startDate) {
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);

		long sTime = startDate.getTime() / 1000;
		long nTime = new java.util.Date().getTime() / 1000;
		// Seconds elapsed from startDate to now; a future startDate gives a negative value and
		// falls into "刚刚".
		long diff = nTime - sTime;
		String returnStr;

		if (diff < ONE_MINUTE) {
			returnStr = "刚刚";
		} else if (diff <= ONE_HOUR) {
			long minutes = diff / ONE_MINUTE;
			returnStr = minutes + "分钟前";
		} else if (diff <= ONE_DAY) {
			long hour = diff / ONE_HOUR;
			long minutes = (diff % ONE_HOUR) / ONE_MINUTE;
			returnStr = hour + "小时" + minutes + "分钟前";
		} else if (diff <= ONE_DAY * 2) {
			// Beyond one day the hour and minute shown are startDate's clock time, not elapsed
			// time.
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minutes = calendar.get(Calendar.MINUTE);
			returnStr = "昨天" + hour + "点" + minutes + "分";
		} else if (diff <= ONE_DAY * 3) {
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minutes = calendar.get(Calendar.MINUTE);
			returnStr = "前天" + hour + "点" + minutes + "分";
		} else if (diff <= ONE_MONTH) {
			long day = diff / ONE_DAY;
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minutes = calendar.get(Calendar.MINUTE);
			returnStr = day + "天前" + hour + "点" + minutes + "分";
		} else if (diff <= ONE_YEAR) {
			long month = diff / ONE_MONTH;
			long day = (diff % ONE_MONTH) / ONE_DAY;
			int hour = calendar.get(Calendar.HOUR_OF_DAY);
			int minutes = calendar.get(Calendar.MINUTE);
			returnStr = month + "个月" + day + "天前" + hour + "点" + minutes + "分";
		} else {
			long year = diff / ONE_YEAR;
			int month = (calendar.get(Calendar.MONTH) + 1);
			int day = calendar.get(Calendar.DAY_OF_MONTH);
			returnStr = year + "年前" + month + "月" + day + "日";
		}
		return returnStr;
	}
	
	/**
	 * 得到月份。
	 */
	public static String fromToMonth(java.util.Date startDate){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		// Month of the given date as a one-based string, "1" to "12".
		int month = (calendar.get(Calendar.MONTH) + 1);
		return month+"";
	}
	/**
	 * 得到日期。
	 */
	public static String fromToDay(java.util.Date startDate){
		Calendar calendar = Calendar.getInstance();
		calendar.setTime(startDate);
		// Day of the month of the given date as a string, without padding.
		int day = calendar.get(Calendar.DAY_OF_MONTH);
		return day+"";
	}
}
