/*
 * Shows one image in a zoomable view and lets the user save it to the device or share it to
 * WeChat. onAttach stores the host as mContext. onCreate reads the image path from the arguments,
 * onCreateView builds the views, and onActivityCreated starts the display load. A long press opens
 * a popup. Both popup buttons call loadfile, which downloads the image on a worker thread and
 * posts the saved path to handler. On the main thread, handler has the file scanned, then either
 * shares it or shows a toast, and closes the popup. The ishare flag and the window field are
 * shared by the popup, the thread and the handler.
 */
package com.talletra.economic.blog;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Point;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.Fragment;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.wechat.friends.Wechat;

import com.talletra.economic.R;
import com.talletra.economic.blog.zoom.PhotoViewAttacher;
import com.talletra.economic.util.Version;
import com.talletra.economic.wxapi.Share;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.SimpleImageLoadingListener;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.lang.reflect.Method;
import java.net.HttpURLConnection;
import java.net.URL;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

public class ImageDetailFragment extends Fragment {
	/**
	 * Server-relative path from the "url" argument. Both the display load and the download prepend
	 * the same server prefix to it.
	 */
	private String mImageUrl;
	private ImageView iv_image;
	private ProgressBar pb_loading;
	/**
	 * The popup currently shown, or null. Every dismiss site checks it for null, because the
	 * dismiss listener and handler also set it to null.
	 */
	private PopupWindow window;
	private PhotoViewAttacher mAttacher;

	private int screenWidth;
	private int screenHeight;
	private Context mContext;
	/**
	 * Set true only by the share button before loadfile runs. handler resets it, so the next save
	 * shows the toast instead of sharing.
	 */
	private boolean ishare = false;
	@SuppressLint("SimpleDateFormat")
	private DateFormat formatter = new SimpleDateFormat("yyyy-MM-dd-HH-mm-ss");
	/**
	 * The no-argument Handler binds to the Looper of the thread that creates the fragment, so
	 * handleMessage runs there rather than on the download thread. Only what == 0 is handled, and
	 * obj must be the saved file's path.
	 */
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			if (msg.what == 0) {
				String basePath = (String) msg.obj;
				// Asks the media scanner to index the new file so it appears in gallery apps.
				mContext.sendBroadcast(new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE,
						Uri.parse("file://" + basePath)));
				if (ishare) {
					ishare = false;
					cn.sharesdk.framework.Platform.ShareParams sp = new cn.sharesdk.framework.Platform.ShareParams();
					Share.login(mContext);
					// Shares the local file just written, not the remote URL.
					sp.setImagePath(basePath);
					sp.setShareType(Platform.SHARE_IMAGE);
					Platform wechat = ShareSDK.getPlatform(mContext, Wechat.NAME);
					// Each outcome shows a toast and dismisses the popup if it still exists.
					wechat.setPlatformActionListener(new PlatformActionListener() {

						@Override
						public void onError(Platform arg0, int arg1, Throwable arg2) {
							Toast.makeText(mContext, "分享失败", 0).show();
							if (window != null) {
								window.dismiss();
							}
						}

						@Override
						public void onComplete(Platform arg0, int arg1, HashMap<String, Object> arg2) {
							Toast.makeText(mContext, "分享成功", 0).show();
							if (window != null) {
								window.dismiss();
							}
						}

						@Override
						public void onCancel(Platform arg0, int arg1) {
							Toast.makeText(mContext, "分享取消", 0).show();
							if (window != null) {
								window.dismiss();
							}
						}
					});
					wechat.share(sp);
				} else {
					((ImagePagerActivity) mContext).makeToast("保存成功");
				}
				// Runs after the share has started or the toast is shown. Nulling the field makes
				// later listener calls skip the dismiss.
				if (window != null) {
					window.dismiss();
					window = null;
				}
			}
		}
	};

	/**
	 * Puts the path in the arguments Bundle so it survives fragment recreation; onCreate reads it
	 * back.
	 */
	public static ImageDetailFragment newInstance(String imageUrl) {
		final ImageDetailFragment f = new ImageDetailFragment();

		final Bundle args = new Bundle();
		args.putString("url", imageUrl);
		f.setArguments(args);

		return f;
	}

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		mContext = activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// With no arguments the path is null, and string concatenation then builds URLs ending in
		// "null".
		mImageUrl = getArguments() != null ? getArguments().getString("url") : null;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		final View v = inflater.inflate(R.layout.image_detail_fragment, container, false);
		iv_image = (ImageView) v.findViewById(R.id.iv_image);
		mAttacher = new PhotoViewAttacher(iv_image);
		// A tap on the photo closes the whole activity.
		mAttacher.setOnPhotoTapListener(new PhotoViewAttacher.OnPhotoTapListener() {

			@Override
			public void onPhotoTap(View arg0, float arg1, float arg2) {
				getActivity().finish();
			}
		});
		mAttacher.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				showPopupWindows(v);
				// Returning true consumes the long press, so no further click handling runs.
				return true;
			}
		});
		pb_loading = (ProgressBar) v.findViewById(R.id.pb_loading);
		return v;
	}

	/**
	 * The popup size comes only from the screen width: 60% wide and 40% high. For example, a
	 * 1080-pixel width gives 648 × 432.
	 */
	private void showPopupWindows(View fromview) {
		getScreenWidthHeight();
		LayoutInflater inflater = (LayoutInflater) mContext.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		View view = inflater.inflate(R.layout.popwindow_friend_circle, null);
		LinearLayout ll = (LinearLayout) view.findViewById(R.id.ll_friend_circle);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams((int) (screenWidth * 0.6),
				LinearLayout.LayoutParams.WRAP_CONTENT);
		ll.setLayoutParams(params);
		TextView tv_saveinphone = (TextView) view.findViewById(R.id.tv_saveinphone);
		TextView tv_send_weixin = (TextView) view.findViewById(R.id.tv_send_weixin);
		TextView tv_cancel = (TextView) view.findViewById(R.id.tv_cancel);
		tv_saveinphone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Saves without touching ishare, so the handler shows the toast unless a share
				// flag is still set.
				loadfile();
			}
		});
		tv_cancel.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				window.dismiss();
			}
		});
		tv_send_weixin.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				ishare = true;
				loadfile();
			}
		});
		window = new PopupWindow(view, (int) (screenWidth * 0.6), (int) (screenWidth * 0.4));
		window.setFocusable(true);
		// Fully transparent background. On older platforms a PopupWindow only dismisses on an
		// outside touch or the back key when it has a background.
		ColorDrawable dw = new ColorDrawable(0x00FFFFFF);
		window.setBackgroundDrawable(dw);
		window.showAtLocation(iv_image, Gravity.CENTER, 0, 0);
		// Clears the shared reference when the popup closes, so the handler's null check then
		// skips it.
		window.setOnDismissListener(new PopupWindow.OnDismissListener() {
			@Override
			public void onDismiss() {
				System.out.println("popWindow消失");

				if (window != null) {
					window.dismiss();
					window = null;
				}
			}
		});
	}

	/**
	 * Downloads on a new thread because network calls are not allowed on the main thread.
	 * Connecting times out after 6 seconds. Only a 200 response writes a file. Any other status
	 * throws, and the catch below only prints it, so no message reaches handler and the popup
	 * stays open.
	 */
	public void loadfile() {
		new Thread() {

			@Override
			public void run() {
				try {
					URL url = new URL("http://images.example:8090" + mImageUrl);
					HttpURLConnection conn = (HttpURLConnection) url.openConnection();
					conn.setConnectTimeout(6 * 1000);
					if (conn.getResponseCode() == 200) {
						InputStream inSream = conn.getInputStream();
						String SDCARD = Environment.getExternalStorageDirectory() + "/";
						// basePath first holds the directory, then the full file path that the
						// message carries to the handler.
						String basePath = SDCARD + "DCIM/camera/";// 保存的地址
						File fileBao = new File(basePath);
						if (!fileBao.exists()) {
							fileBao.mkdirs();
						}
						long timestamp = System.currentTimeMillis();
						String time = formatter.format(new Date());
						// File name is the formatted time, a hyphen, the epoch milliseconds and
						// ".jpg". The milliseconds keep two saves within the same second apart.
						String fileName = time + "-" + timestamp + ".jpg";
						basePath = basePath + fileName;
						File fileName2 = new File(basePath);
						readAsFile(inSream, fileName2);
						Message msg = new Message();
						msg.what = 0;
						msg.obj = basePath;
						// Hands the full file path to handler, which does the UI work on its own
						// thread.
						handler.sendMessage(msg);
					} else {
						throw new RuntimeException("请求url失败");
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}.start();
	}

	/**
	 * Replaces any existing file, then copies the stream in 1 KB chunks until read returns -1. The
	 * nested finally blocks close the output stream first and the input stream last, even when the
	 * copy throws.
	 */
	public static void readAsFile(InputStream inSream, File file) throws Exception {
		if (!file.exists()) {
			file.createNewFile();
		} else {
			file.delete();
			file.createNewFile();
		}
		try {
			FileOutputStream outStream = new FileOutputStream(file);
			try {
				byte[] buffer = new byte[1024];
				int len = -1;
				while ((len = inSream.read(buffer)) != -1) {
					outStream.write(buffer, 0, len);
				}
			} finally {
				outStream.close();
			}
		} finally {
			inSream.close();
		}
	}

	/**
	 * Calls getRealMetrics by reflection to get the full display size, including system bars. If
	 * the lookup or the call throws, it falls back to getSize on Honeycomb MR2 and later, and to
	 * getWidth/getHeight before that.
	 */
	private void getScreenWidthHeight() {
		Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
		DisplayMetrics dm = new DisplayMetrics();
		try {
			Class<?> DisplayClass = Class.forName("android.view.Display");
			Method mGetRawH = DisplayClass.getMethod("getRealMetrics", DisplayMetrics.class);
			mGetRawH.invoke(display, dm);
			screenWidth = dm.widthPixels;
			screenHeight = dm.heightPixels;
		} catch (Exception e) {
			if (Version.hasHoneycombMR2()) {
				Point outSize = new Point();
				display.getSize(outSize);
				screenWidth = outSize.x;
				screenHeight = outSize.y;
			} else {
				screenWidth = display.getWidth();
				screenHeight = display.getHeight();
			}
		}
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		// Runs after onCreateView, so iv_image and pb_loading already exist. The listener shows
		// the progress bar while loading and hides it on failure or completion.
		ImageLoader.getInstance().displayImage("http://images.example:8090" + mImageUrl, iv_image,
				new SimpleImageLoadingListener() {
					@Override
					public void onLoadingStarted(String imageUri, View view) {
						pb_loading.setVisibility(View.VISIBLE);
					}

					@Override
					public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
						String message = null;
						// Turns each failure type into a Chinese toast message.
						switch (failReason.getType()) {
						case IO_ERROR:
							message = "下载错误";
							break;
						case DECODING_ERROR:
							message = "图片无法显示";
							break;
						case NETWORK_DENIED:
							message = "网络有问题，无法下载";
							break;
						case OUT_OF_MEMORY:
							message = "图片太大无法显示";
							break;
						case UNKNOWN:
							message = "未知的错误";
							break;
						}
						Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();

						pb_loading.setVisibility(View.GONE);
					}

					@Override
					public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
						pb_loading.setVisibility(View.GONE);
						// Makes the attacher recompute its zoom matrix for the new bitmap's size.
						mAttacher.update();
					}
				});
	}

}
