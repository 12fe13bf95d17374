/*
 * Reports connectivity from ConnectivityManager's active network, and both checks return false
 * when there is none. isActiveNetwork tests availability, while isConnected needs an established
 * connection, so a network can pass the first but fail the second.
 */
package com.talletra.economic.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

/**
 * 网络状态判断
 */
public class Network {

	private static NetworkInfo getActiveNetworkInfo(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		return cm.getActiveNetworkInfo();
	}

	/** 是否有可用的网络 */
	public static boolean isActiveNetwork(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isAvailable();
	}

	/** 网络是否已连接 */
	public static boolean isConnected(Context context) {
		NetworkInfo info = getActiveNetworkInfo(context);
		return info != null && info.isConnected();
	}
}
