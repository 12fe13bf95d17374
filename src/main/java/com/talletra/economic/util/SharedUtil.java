/*
 * Reads and writes boolean flags in the private "userInfor" preferences file, and missing keys
 * read as false. Instances hold no state, so every instance sees the same values, and each write
 * commits synchronously.
 */
package com.talletra.economic.util;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * 用户信息中的开关项（如 loginType：true 为账号登录，false 为第三方登录）
 */
public class SharedUtil {

	private static final String NAME = "userInfor";

	public boolean getUserInforBoolean(Context context, String key) {
		return context.getSharedPreferences(NAME, Context.MODE_PRIVATE).getBoolean(key, false);
	}

	public void setUserInforBoolean(Context context, boolean value, String key) {
		SharedPreferences.Editor editor = context.getSharedPreferences(NAME, Context.MODE_PRIVATE).edit();
		editor.putBoolean(key, value);
		editor.commit();
	}
}
