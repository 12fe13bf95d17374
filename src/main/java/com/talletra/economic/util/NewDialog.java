/*
 * Shows an alert with a warning icon, a fixed title, the given message and one button that only
 * closes it. The context has to be one that can show windows, such as an Activity.
 */
package com.talletra.economic.util;

import android.app.AlertDialog;
import android.content.Context;

/**
 * 提示对话框
 */
public class NewDialog {

	public static void ShowErrorDialog(Context context, String message) {
		new AlertDialog.Builder(context)
				.setIcon(android.R.drawable.ic_dialog_alert)
				.setTitle("提示")
				.setMessage(message)
				.setPositiveButton("确定", null)
				.create().show();
	}
}
