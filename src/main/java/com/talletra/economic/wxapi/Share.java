/*
 * Shares a web page to WeChat through ShareSDK. gotoShare initializes the SDK, sets the title as
 * both title and text, adds a local image path and the link, and shows a short toast for success,
 * failure or cancel. login only initializes the SDK.
 */
package com.talletra.economic.wxapi;

import android.content.Context;
import android.widget.Toast;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

/**
 * 通过 ShareSDK 登录与分享（分享到微信）
 */
public class Share {

	/** 初始化 ShareSDK，第三方登录前调用 */
	public static void login(Context context) {
		ShareSDK.initSDK(context);
	}

	/** 分享网页：标题、本地图片路径、链接 */
	public static void gotoShare(final Context context, String title, String imagePath, String url) {
		// Initializes on every share, so callers need no separate setup step.
		login(context);
		Platform.ShareParams sp = new Platform.ShareParams();
		sp.setTitle(title);
		sp.setText(title);
		sp.setImagePath(imagePath);
		sp.setUrl(url);
		// Page type, so the URL is what gets shared, with the title and image alongside.
		sp.setShareType(Platform.SHARE_WEBPAGE);
		Platform wechat = ShareSDK.getPlatform(context, Wechat.NAME);
		// Set on the platform object for each share, replacing any earlier listener.
		wechat.setPlatformActionListener(new PlatformActionListener() {
			@Override
			public void onComplete(Platform platform, int action, HashMap<String, Object> res) {
				Toast.makeText(context, "分享成功", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onError(Platform platform, int action, Throwable t) {
				Toast.makeText(context, "分享失败", Toast.LENGTH_SHORT).show();
			}

			@Override
			public void onCancel(Platform platform, int action) {
				Toast.makeText(context, "分享取消", Toast.LENGTH_SHORT).show();
			}
		});
		wechat.share(sp);
	}
}
