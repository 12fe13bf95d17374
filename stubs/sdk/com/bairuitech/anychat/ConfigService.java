// Stand-in for the AnyChat video-call SDK: loads the settings; nothing saves any, so they are the defaults.
package com.bairuitech.anychat;

import android.content.Context;

public class ConfigService {

	public static ConfigEntity LoadConfig(Context context) {
		return new ConfigEntity();
	}
}
