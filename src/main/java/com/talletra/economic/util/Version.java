/*
 * Tells whether the device runs API level 13, Honeycomb MR2, or later.
 */
package com.talletra.economic.util;

import android.os.Build;

/**
 * 系统版本判断
 */
public class Version {

	public static boolean hasHoneycombMR2() {
		return Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB_MR2;
	}
}
