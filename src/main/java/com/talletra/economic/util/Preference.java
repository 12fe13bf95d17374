/*
 * Shared wrapper around the Config.PREFS_SETTING preferences, obtained through newInstance. Reads
 * and writes go straight to that store, and each put commits synchronously. The instance registers
 * itself as a change listener, so every changed key is posted to the default EventBus as a
 * ChangeEvent. It also reports screen width and height from the application context's display
 * metrics.
 */
package com.talletra.economic.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.util.DisplayMetrics;

import com.talletra.economic.Config;

import de.greenrobot.event.EventBus;

/**
 * SharedPreferences 封装；每个取值发生变化的 key 以 ChangeEvent 发到 EventBus
 */
public class Preference implements SharedPreferences.OnSharedPreferenceChangeListener {

	private static Preference sPreference;

	private Context mContext;

	private SharedPreferences mSp;

	public static Preference newInstance(Context context) {
		// 每个 Application 一个实例，每次变化只发一个事件
		if (sPreference == null || sPreference.mContext != context.getApplicationContext()) {
			// The application context is compared by identity, so the same application always gets
			// the same instance and a single registered listener.
			sPreference = new Preference(context.getApplicationContext());
		}
		return sPreference;
	}

	private Preference(Context context) {
		mContext = context;
		mSp = context.getSharedPreferences(Config.PREFS_SETTING, Context.MODE_PRIVATE);
		// SharedPreferences keeps listeners only weakly; the static sPreference reference keeps
		// this one reachable.
		mSp.registerOnSharedPreferenceChangeListener(this);
	}

	public String getString(String key) {
		return mSp.getString(key, null);
	}

	public String getString(String key, String defValue) {
		return mSp.getString(key, defValue);
	}

	public boolean getBoolean(String key) {
		return mSp.getBoolean(key, false);
	}

	public int getInt(String key, int defValue) {
		return mSp.getInt(key, defValue);
	}

	public void put(String key, String value) {
		// commit blocks until the value is written, and listeners fire only for keys whose value
		// actually changed.
		mSp.edit().putString(key, value).commit();
	}

	public void put(String key, boolean value) {
		mSp.edit().putBoolean(key, value).commit();
	}

	public void put(String key, int value) {
		mSp.edit().putInt(key, value).commit();
	}

	public int getScreenWidth() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		return dm.widthPixels;
	}

	public int getScreenHeight() {
		DisplayMetrics dm = mContext.getResources().getDisplayMetrics();
		return dm.heightPixels;
	}

	@Override
	public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key) {
		// Subscribers get only the key, and they read the new value back through the getters.
		EventBus.getDefault().post(new ChangeEvent(key));
	}

	/**
	 * 取值变化事件，equals 与 key 字符串比较
	 */
	public static class ChangeEvent {

		public final String key;

		public ChangeEvent(String key) {
			this.key = key;
		}

		@Override
		public boolean equals(Object o) {
			return key.equals(o);
		}

		@Override
		public int hashCode() {
			// The hash is taken from the key, so it agrees with equals, which also compares by
			// key.
			return key.hashCode();
		}
	}
}
