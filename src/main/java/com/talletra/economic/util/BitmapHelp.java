/*
 * Lazily builds one shared BitmapUtils from the application context; later calls reuse it and
 * ignore their context.
 */
package com.talletra.economic.util;

import android.content.Context;

import com.lidroid.xutils.BitmapUtils;

/**
 * bitmap帮助类
 */
public class BitmapHelp {
	private static BitmapUtils bitmapUtils;

	private BitmapHelp() {
	}

	/**
	 * 获取 BitmapUtils.
	 */
	public static BitmapUtils getBitmapUtils(Context appContext) {
		if (bitmapUtils == null) {
			bitmapUtils = new BitmapUtils(appContext.getApplicationContext());
		}

		return bitmapUtils;
	}
}
