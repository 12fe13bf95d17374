/*
 * On Lollipop and later, colours the status bar with R.color.menu_item_pressed; older versions are
 * left unchanged.
 */
package com.talletra.economic.util;

import android.app.Activity;
import android.os.Build;
import android.view.Window;
import android.view.WindowManager;

import com.talletra.economic.R;

/**
 * 状态栏着色为应用主色
 */
public class StatusBarUtil {

	public static void initStyle(Activity activity) {
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
			Window window = activity.getWindow();
			// setStatusBarColor only takes effect once the window draws the system bar backgrounds
			// itself.
			window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
			window.setStatusBarColor(activity.getResources().getColor(R.color.menu_item_pressed));
		}
	}
}
