/*
 * Shows one host's profile. onCreate issues two requests: the detail request is answered by this
 * activity's own success/failure, and a user-record request fills muser for the friend-circle
 * screen. A successful detail response runs bindData, which fills the header views. bindData also
 * starts a thread that stores a bitmap on each non-image style entry and then posts message 1, so
 * that mHandler attaches the horizontal adapter on the UI thread. The host lives in the static
 * mHostess, which follow() toggles and which the preview screen reads after itemClick opens it.
 */
package com.talletra.economic.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.media.ThumbnailUtils;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AbsListView;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.InjectView;
import butterknife.OnClick;
import butterknife.OnItemClick;

import com.talletra.economic.Config;
import com.talletra.economic.R;
import com.talletra.economic.adapter.HotessItemAdapter;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.blog.Mine_circle;
import com.talletra.economic.data.Hostess;
import com.talletra.economic.data.HostessImg;
import com.talletra.economic.data.User;
import com.talletra.economic.util.BitMapUtil;
import com.talletra.economic.util.Holder;
import com.talletra.economic.util.Log;
import com.talletra.economic.view.HorizontalListView;
import com.talletra.economic.view.LoadingDialog;
import com.makeramen.RoundedImageView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

public class HostessDetailUI extends AbsActionUI implements Callback<Abs<Hostess>> {

	@InjectView(R.id.hostess_img)
	RoundedImageView mHostessImg;
	@InjectView(R.id.hostess_name)
	TextView mHostessName;
	@InjectView(R.id.hostess_title)
	TextView mHostessTitle;
	@InjectView(R.id.hostess_fans)
	TextView mHostessFans;
	@InjectView(R.id.hostess_follow)
	ImageView mHostessFollow;
	@InjectView(R.id.hostess_des)
	TextView mHostessDes;
	@InjectView(R.id.hostess_imgs)
	HorizontalListView mHostessImgs;
	@InjectView(R.id.hostess_middle)
	RelativeLayout mHostessMiddle;
	public static final String KEY_IMG_DATA = "HostessDetailUI";
	/**
	 * Static so that HostessPreviewUI can read the same styles list, including the bitmaps set by
	 * the loader thread. It is replaced by every detail response.
	 */
	public static Hostess mHostess;

	public static ImageLoader imageLoader = ImageLoader.getInstance();
	/**
	 * Built by initDisplayImageOption in onCreate and used by bindData for the host avatar, so it
	 * must be set before any detail response arrives.
	 */
	public static DisplayImageOptions options;
	@InjectView(R.id.img_fous_tips)
	ImageView mFousTips;
	@InjectView(R.id.hostess_friendcircle)
	ImageView mHostess_FriendCircle;
	/**
	 * Local fan count parsed in bindData and adjusted by one on each successful follow toggle, so
	 * the label can change without a new request.
	 */
	private int fans;
	LoadingDialog loading;
	Bitmap btp;
	Drawable drawable;
	public int sdk = Build.VERSION.SDK_INT;
	/**
	 * Loader thread started by bindData; onDestroy interrupts it when it is set.
	 */
	private Thread mThread = null;
	private boolean Fansupdate;
	private String background;
	private String IsMineHostessFragment;
	/**
	 * User record from gethostessMsg; stays null until that request succeeds, and the
	 * friend-circle click passes it on as it is.
	 */
	private User muser;

	@SuppressWarnings("deprecation")
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_hostess_detail);
		// Must follow setContentView, since every injected lookup searches the layout just set.
		ButterKnife.inject(this);
		setBanckGoround();
		getBack().setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		initDisplayImageOption();
		setViewWH(mHostessMiddle, -1, 700);
		setViewWH(mHostessImgs, -1, 400);
		// Decodes the background at one third of the screen width and of the adapted 700 height to
		// keep the bitmap small.
		Picasso.with(this)
				.load(R.drawable.hostess_middle_bg)
				.resize(getScreenWidth() / 3, adapterSize(700) / 3)
				.into((ImageView) findViewById(R.id.bg));

		setMoreText("留言板");
		setMoreTextColor(Color.WHITE);
		setTitle(R.string.hostess_detail);
		// May be null when the caller only passed an "id" extra; both requests below then fall
		// back to that id.
		mHostess = getIntent().getParcelableExtra("data");
		IsMineHostessFragment = getIntent().getStringExtra(
				"MineHostessFragment");
		setViewWH(mHostessImg, 300, 300);
		loading = new LoadingDialog(this);
		loading.setTxt("正在加载...");
		loading.show();
		loadhostessMsg();
		// The user id is sent as an empty string when no second user is signed in.
		Api.get().videoDetail(
				mHostess == null ? getIntent().getStringExtra("id")
						: mHostess.hid,
				getUser_2() == null ? "" : getUser_2().uid, this);

		mHostess_FriendCircle.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Signed-out users are sent to SignInUI instead; muser may still be null here if
				// the user-record request has not returned.
				if (!isSign()) {
					makeToast("请先登陆");
					startActivity(new Intent(HostessDetailUI.this,
							SignInUI.class));
				} else {
					Intent intent2 = new Intent();
					intent2.setClass(HostessDetailUI.this, Mine_circle.class);
					intent2.putExtra("userinfor", muser);
					startActivity(intent2);
				}

			}
		});

	}

	// 设置主持人背景
	public void loadhostessMsg() {
		Api.get().gethostessMsg(
				mHostess == null ? getIntent().getStringExtra("id")
						: mHostess.getHid(), new Callback<Abs<User>>() {

					@Override
					public void success(Abs<User> user, Response arg1) {
						// muser and background are set only on success; on a failed result both
						// keep their previous values.
						if (user.isSuccess()) {
							muser = user.data;
							if (user.data.cfbackimg != null) {
								background = user.data.cfbackimg;
							} else {
								background = "";
							}
						}
					}

					@Override
					public void failure(RetrofitError arg0) {
						makeToast("1");

					}
				});
	}

	// 设置主持人界面背景图片Bitmap方式实现
	public void setBanckGoround() {
		InputStream is = this.getResources().openRawResource(
				R.raw.hostess_middle_bg);
		try {

			BitmapFactory.Options options = new BitmapFactory.Options();
			options.inJustDecodeBounds = false;
			// A sample size of 2 halves each dimension, so a 1080x700 resource decodes to 540x350,
			// a quarter of the pixels.
			options.inSampleSize = 2;
			btp = BitmapFactory.decodeStream(is, null, options);
			drawable = new BitmapDrawable(btp);

		} catch (Exception e) {
			e.printStackTrace();

		} finally {
			try {
				is.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onBack() {
		// Result -1 (RESULT_OK) is set only when the caller marked the launch with the
		// "MineHostessFragment" extra.
		if (TextUtils.isEmpty(IsMineHostessFragment)) {
			finish();
		} else {
			setResult(-1);
			finish();
		}

	}

	private void initDisplayImageOption() {
		// Images are cached on disk only, stretched to the view size and decoded as RGB_565 to
		// halve memory per pixel.
		options = new DisplayImageOptions.Builder()
				.showImageOnLoading(R.drawable.video_default)
				.showImageForEmptyUri(R.drawable.image_background_empty)
				.cacheInMemory(false).cacheOnDisk(true).considerExifParams(true)
				.imageScaleType(ImageScaleType.EXACTLY_STRETCHED)
				.bitmapConfig(Bitmap.Config.RGB_565).delayBeforeLoading(0)
				.resetViewBeforeLoading(true)
				.displayer(new FadeInBitmapDisplayer(100)).build();
	}

	Handler mHandler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			super.handleMessage(msg);
			// What 1 is the only message used: it means the loader thread has finished setting
			// bitmaps on mHostess.styles.
			if (msg.what == 1) {
				mHostessImgs.setAdapter(new HotessItemAdapter(
						HostessDetailUI.this, mHostess.styles));
			}
		}
	};

	@Override
	protected void onDestroy() {
		Log.e("onDestroy() isRun!!!");
		super.onDestroy();
		// Empties the shared Config.bitmaps collection when the screen goes away.
		Config.bitmaps.clear();
		if (mThread != null) {
			// Interrupting lets the loader thread stop before it posts message 1; a message
			// already queued is removed below.
			mThread.interrupt();
		}
		// Drops a message 1 that was already queued, so the adapter is never set after the
		// activity is destroyed.
		mHandler.removeMessages(1);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void bindData() {
		if (mHostess != null) {
			HostessDetailUI.imageLoader.displayImage(
					"http://media.example:8090" + mHostess.thumb, mHostessImg,
					options);
			mHostessName.setText(mHostess.name);
			mHostessTitle.setText(mHostess.title);
			mHostessFans.setText("粉丝:" + mHostess.fans);
			// Integer.valueOf throws NumberFormatException if fans is null or not a whole number.
			fans = Integer.valueOf(mHostess.fans);
			mHostessDes.setText(mHostess.des);
			mHostessFollow
					.setImageResource("1".equals(mHostess.follow) ? R.drawable.hostess_follow
							: R.drawable.hostess_unfollow);
			mFousTips
					.setImageResource("1".equals(mHostess.follow) ? R.drawable.hostess_follow_yes
							: R.drawable.hostess_unfollow_no);
			if (mHostess.styles != null && mHostess.styles.size() > 0) {
				// Load video frames off the UI thread, then hand the list to the adapter
				mThread = new Thread(new Runnable() {

					@Override
					public void run() {
						List<HostessImg> path = new ArrayList<>();
						// Reads the static mHostess on every pass, so a new detail response during
						// the loop changes the list being read.
						for (int i = 0; i < mHostess.styles.size(); i++) {
							if (Thread.currentThread().isInterrupted()) {
								return;
							}
							// Image entries are loaded later through Picasso; only the other
							// entries get an 800x800 bitmap here.
							if ("img".equals(mHostess.styles.get(i).flag)){
								continue;
							}
							else {
								Bitmap bitmap = BitMapUtil
										.getBitmao("http://media.example:8090"
												+ mHostess.styles.get(i).url,
												800, 800);
								mHostess.styles.get(i).setBitmap(bitmap);
							}
						}

						// Checked again after the loop so that an interrupt during the last
						// download still stops the message from being posted.
						if (Thread.currentThread().isInterrupted()) {
							return;
						}
						Message msg = new Message();
						msg.what = 1;
						mHandler.sendMessage(msg);
					}
				});
				mThread.start();
			}
		}
	}

	@Override
	public void onMore() {
		super.onMore();
		Bundle bundle = new Bundle();
		bundle.putParcelable("data", mHostess);
		// Chooses between the two message screens by the device's primary ABI; only arm64-v8a gets
		// HostessMessageUI.
		if (Build.CPU_ABI.equals("arm64-v8a")) {
			signOrJump(HostessMessageUI.class, bundle);
		} else {
			signOrJump(HostessMessage1UI.class, bundle);
		}
	}

	@OnClick(R.id.hostess_follow)
	void follow() {
		if (!isSign()) {
			makeToast("请先登陆");
			startActivity(new Intent(this, SignInUI.class));
		} else if (mHostess != null) {
			// An empty follow value is normalised to "0", so it is sent as a follow request.
			if (TextUtils.isEmpty(mHostess.follow)) {
				mHostess.follow = "0";
			}
			// Sends action "3" when already following and "1" otherwise. The local state changes
			// only after the server reports success.
			Api.get().videoCatch(
					mHostess.hid,
					getUser_2().uid,
					"1".equals(mHostess.follow) ? "3" : "1",
					new Callback<Abs>() {

						@Override
						public void success(Abs abs, Response arg1) {
							if (abs.isSuccess()) {
								if ("1".equals(mHostess.follow)) {
									mHostess.follow = "0";
								} else {
									mHostess.follow = "1";
								}
								mHostessFollow
										.setImageResource("1"
												.equals(mHostess.follow) ? R.drawable.hostess_follow
												: R.drawable.hostess_unfollow);
								mFousTips
										.setImageResource("1"
												.equals(mHostess.follow) ? R.drawable.hostess_follow_yes
												: R.drawable.hostess_unfollow_no);
								// Pre-increment or pre-decrement keeps fans in step with the new
								// state: 12 fans becomes 13 on follow, or 11 on unfollow.
								fans = "1".equals(mHostess.follow) ? ++fans
										: --fans;
								mHostessFans
										.setText("1".equals(mHostess.follow) ? "粉丝:"
												+ fans
												: "粉丝:"
														+ fans);
								// Flips a boolean instead of storing the state, so any change at
								// all shows up as a different value for readers of
								// "hostessChange".
								getPreference().put(
										"hostessChange",
										!getPreference().getBoolean(
												"hostessChange"));
								getApplicationContext().sendBroadcast(
										new Intent("refrsh").putExtra("tag", 0));
							} else {
								makeToast(abs.msg);
							}
						}

						@Override
						public void failure(RetrofitError arg0) {
							makeToast("网络连接失败，请检查网络设置");
						}
					});
		}
	}

	@OnItemClick(R.id.hostess_imgs)
	void itemClick(int position) {
		Intent intent = new Intent(this, HostessPreviewUI.class);
		intent.putExtra("position", position);
		ArrayList<HostessImg> imgs = new ArrayList<>();
		// Copies the styles into an ArrayList because the intent extra needs that exact type.
		imgs.addAll(mHostess.styles);
		intent.putParcelableArrayListExtra("data", imgs);
		startActivity(intent);
	}

	@Override
	public void success(Abs<Hostess> hostess, Response arg1) {
		// Dismissed on both outcomes, since the dialog is shown once in onCreate for this request.
		loading.dismiss();
		if (hostess.isSuccess()) {
			mHostess = hostess.data;
			bindData();
		} else {
			makeToast(hostess.msg);
			finish();
		}
	}

	@Override
	public void failure(RetrofitError error) {
		loading.dismiss();
		error.printStackTrace();
		makeToast("网络连接失败，请检查网络设置");
	}

	public class ImageAdapter extends AbsAdapter<HostessImg> {

		int h = 0;
		int w = 0;

		public ImageAdapter(Context c, List<HostessImg> images) {
			super(c, images);

			// The item height scales 400 by screen width relative to 1080, with a 3:4 width: a
			// 1080-wide screen gives 400x300, and a 720-wide screen gives 266x199.
			h = (int) (400 * getScreenWidth() / 1080.0);
			w = h * 3 / 4;
		}

		@Override
		public int newView(int position) {
			return R.layout.grid_item_img;
		}

		@Override
		public void bindView(Holder holder, HostessImg item) {

			holder.getContentView().setLayoutParams(
					new AbsListView.LayoutParams(w, h));
			if ("img".equals(item.flag)) {
				holder.setImageBuilder(
						R.id.item_img,
						Picasso.with(HostessDetailUI.this).load(
								"http://media.example:8090" + item.url));
				holder.setVisibility(R.id.item_play, View.GONE);
			} else {
				// The play icon is hidden, then shown again after the placeholder is set; the
				// final state for non-image items is visible.
				holder.setVisibility(R.id.item_play, View.GONE);
				holder.setImageResource(R.id.item_img,
						R.drawable.video_default);
				holder.setVisibility(R.id.item_play, View.VISIBLE);
			}
		}

	}

	private Bitmap getVideoThumbnail(String videoPath, int width, int height,
			int kind) {
		Bitmap bitmap = null;
		// 获取视频的缩略图
		bitmap = ThumbnailUtils.createVideoThumbnail(videoPath, kind);
		// OPTIONS_RECYCLE_INPUT recycles the full-size frame once the scaled copy exists, so only
		// the returned bitmap stays usable.
		bitmap = ThumbnailUtils.extractThumbnail(bitmap, width, height,
				ThumbnailUtils.OPTIONS_RECYCLE_INPUT);
		return bitmap;
	}
}
