/*
 * Wrapper over android.util.Log that writes only when Config.DEBUG is true. Overloads without a
 * tag log under "economic", and the int overload logs the number as text.
 */
package com.talletra.economic.util;

import com.talletra.economic.Config;

/**
 * 日志工具，Config.DEBUG 为 false 时不输出
 */
public class Log {

	private static final String TAG = "economic";

	public static void e(String msg) {
		e(TAG, msg);
	}

	public static void e(String tag, String msg) {
		if (Config.DEBUG) android.util.Log.e(tag, msg);
	}

	public static void v(String msg) {
		v(TAG, msg);
	}

	public static void v(String tag, String msg) {
		if (Config.DEBUG) android.util.Log.v(tag, msg);
	}

	public static void i(String tag, String msg) {
		if (Config.DEBUG) android.util.Log.i(tag, msg);
	}

	public static void i(String tag, int msg) {
		i(tag, String.valueOf(msg));
	}
}
