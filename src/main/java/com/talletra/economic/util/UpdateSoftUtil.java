/*
 * Queues the apk at the given URL with the system DownloadManager, titled with the app name and
 * saved as economic.apk in the public Downloads folder. enqueue returns at once, and the system
 * runs the download with a notification that stays after completion. Nothing here installs the
 * file.
 */
package com.talletra.economic.util;

import android.app.DownloadManager;
import android.content.Context;
import android.net.Uri;
import android.os.Environment;

import com.talletra.economic.R;

/**
 * 通过系统 DownloadManager 下载新版 apk，进度显示在通知栏
 */
public class UpdateSoftUtil {

	private Context mContext;

	private String mUrl;

	public UpdateSoftUtil(Context context, String url) {
		mContext = context;
		mUrl = url;
	}

	public void downLoadApk() {
		DownloadManager.Request request = new DownloadManager.Request(Uri.parse(mUrl));
		request.setTitle(mContext.getString(R.string.app_name));
		request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
		request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, "economic.apk");
		DownloadManager dm = (DownloadManager) mContext.getSystemService(Context.DOWNLOAD_SERVICE);
		dm.enqueue(request);
	}
}
