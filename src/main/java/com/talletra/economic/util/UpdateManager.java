/*
 * Asks the server, through Api.checkUpdate with the current version name, whether a newer build
 * exists. When the returned version number is higher than the installed version code, it shows a
 * dialog whose confirm button starts UpdateSoftUtil's download. Otherwise it reports being up to
 * date only when the static checkUpdateFromLeftMenu flag is set. A request failure always shows a
 * toast.
 */
package com.talletra.economic.util;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import com.talletra.economic.Application;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.api.Version;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * 检查服务器上的版本，有新版本时提示下载
 */
public class UpdateManager {

	/** 由菜单手动检查时为 true，此时已是最新版本也给出提示 */
	public static boolean checkUpdateFromLeftMenu;

	private Context mContext;

	public UpdateManager(Context context) {
		mContext = context;
	}

	public void checkUpdate() throws IOException {
		Api.get().checkUpdate(Application.getVersionName(), new Callback<Abs<Version>>() {
			@Override
			public void success(final Abs<Version> version, Response response) {
				// The server's version string is parsed as an integer and compared with the
				// version code: installed 5 against "6" shows the dialog, while against "5" it
				// does not.
				if (version.isSuccess() && Application.getVersionCode() < Integer.valueOf(version.data.version)) {
					new AlertDialog.Builder(mContext)
							.setTitle("发现新版本")
							.setPositiveButton("马上更新", new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									// The download starts with the URL from the same response.
									new UpdateSoftUtil(mContext, version.data.url).downLoadApk();
									Toast.makeText(mContext, "请在通知栏查看apk的下载进度", Toast.LENGTH_SHORT).show();
								}
							})
							.setNegativeButton("下次再说", null)
							.create().show();
				} else if (checkUpdateFromLeftMenu) {
					Toast.makeText(mContext, "你已经是最新版本", Toast.LENGTH_SHORT).show();
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// This toast appears whether or not the check was started from the menu.
				Toast.makeText(mContext, "网络异常", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
