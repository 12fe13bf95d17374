// Stand-in for the Baidu map SDK: nothing to set up, as the stand-in map draws nothing and checks no key.
package com.baidu.mapapi;

import android.content.Context;

public class SDKInitializer {

	public static void initialize(Context context) {
	}
}
