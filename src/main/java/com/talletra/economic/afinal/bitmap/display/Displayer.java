package com.talletra.economic.afinal.bitmap.display;

import android.graphics.Bitmap;
import android.view.View;

import com.talletra.economic.afinal.bitmap.core.BitmapDisplayConfig;

/**
 * 完成回调处理:图片选择动画，错误图片显示等
 */
public interface Displayer {
	
	/**
	 * 图片加载完成后回调
	 * 
	 * @param imageView ~ call ImageView.setImageResource()
	 * @param bitmap
	 * @param config
	 */
	@SuppressWarnings("deprecation")
	public abstract void loadCompletedisplay(View imageView,
			Bitmap bitmap, BitmapDisplayConfig config);

	/**
	 * 加载图片失败时回调
	 * 
	 * @param imageView ~ call ImageView.setImageResource()
	 * @param imageResource
	 */
	@SuppressWarnings("deprecation")
	public abstract void loadFailDisplay(View imageView, Bitmap imageResource);
}
