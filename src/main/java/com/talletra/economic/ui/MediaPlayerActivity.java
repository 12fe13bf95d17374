/*
 * Full-screen video player that takes its stream URL from an intent extra, either a
 * VideoDetailResult under "newsResult" or a plain "url" string. A connectivity receiver calls
 * play() when a network is active, and onPrepared then starts playback and posts the first
 * PROGRESS_CHANGED message. myHandler reposts that message every 100 ms to refresh the seek bar,
 * buffer bar and elapsed time. Touch scrolls on the root layout seek (horizontal), change volume
 * (right third) or change window brightness (left third). When a VideoDetailResult is present,
 * share and praise controls are shown, and the praise count comes from the remote API with a local
 * store as fallback.
 */
package com.talletra.economic.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Display;
import android.view.GestureDetector;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;
import android.widget.Toast;

import com.talletra.economic.Application;
import com.talletra.economic.R;
import com.talletra.economic.api.Abs;
import com.talletra.economic.api.Api;
import com.talletra.economic.data.PraiseResult;
import com.talletra.economic.data.User;
import com.talletra.economic.data.VideoDetailResult;
import com.talletra.economic.util.BitMapUtil;
import com.talletra.economic.util.DensityUtil;
import com.talletra.economic.util.Network;
import com.talletra.economic.util.PraiseManage;
import com.talletra.economic.util.Preference;
import com.talletra.economic.util.TimeFormate;
import com.talletra.economic.view.VideoView;
import com.talletra.economic.wxapi.Share;
import com.google.gson.Gson;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

/**
 * The activity is its own click, gesture, touch and video-size listener, so all of those callbacks
 * read and write the same fields declared below.
 */
public class MediaPlayerActivity extends AbsUI implements
		View.OnClickListener, GestureDetector.OnGestureListener, View.OnTouchListener, MediaPlayer.OnVideoSizeChangedListener {

	private VideoView custom_VideoPlay;
	/**
	 * Used both to build the receiver's IntentFilter and to check the action inside
	 * NetWorkReceiver, so the two always agree.
	 */
	public static final String CONNECTIVITY_CHANGE_ACTION = "android.net.conn.CONNECTIVITY_CHANGE";
	public static final String TYPE = "type";
	private String url;

	private NetWorkReceiver mReceiver;
	/**
	 * When set, the next onResume skips its seek-and-start and clears the flag, so it affects only
	 * one resume.
	 */
	private boolean isChangedVideo = false;

	private boolean isOnline = false; 

	/**
	 * Flipped by the start button on each press; false means the button's last action was to start
	 * playback.
	 */
	private boolean isPaused = false; 

	private static final int PROGRESS_CHANGED = 0;

	
	private static final int HIDE_CONTROLER = 1; 
	/**
	 * Delay in milliseconds for the HIDE_CONTROLER messages queued by hideControllerDelay and
	 * onStopTrackingTouch.
	 */
	private static final int TIME = 6868; 

	/**
	 * Position in ms saved by onPause and restored with seekTo in onResume.
	 */
	private int playedTime; 

	RelativeLayout surfaceview_layout_loadinglogo; 
	RelativeLayout surfaceview_layout_title; 
	RelativeLayout surfaceview_layout_controls; 

	TextView textview_course_name; 
	TextView textview_time_start; 
	TextView textview_time_end; 

	Button button_start; 
	Button button_back; 
	
	public static LinearLayout play_controller_share; // 分享
	private RelativeLayout play_title_right;
	private LinearLayout play_controller_down; // 下载
	private LinearLayout play_controller_vodpraise; // 点赞
	public ImageView play_controller_vodpraise_img; // 点赞图片
	public TextView txt_praisecount;
	public int praiseCount;

	SeekBar skbProgress;
	private static final int GESTURE_MODIFY_PROGRESS = 1;
	private static final int GESTURE_MODIFY_VOLUME = 2;
	private static final int GESTURE_MODIFY_LIGHTNESS = 3;

	/**
	 * Set by onDown and cleared at the end of onScroll, so only the first scroll event of a touch
	 * picks the gesture mode.
	 */
	private boolean firstScroll = false;

	/**
	 * Gesture mode for the current touch: 0 none, 1 seek, 2 volume, 3 brightness. These match the
	 * GESTURE_MODIFY_* values, and onTouch resets it to 0 on ACTION_UP.
	 */
	private int GESTURE_FLAG = 0;

	/**
	 * Position in ms used by seek gestures. It is read from the player when a horizontal gesture
	 * starts, and updated by seek-bar drags and by the scroll gesture itself.
	 */
	private long palyerCurrentPosition = 0;

	/**
	 * Duration in ms, refreshed from the player by startVideoPlayback; onScroll uses it to limit
	 * fast-forward.
	 */
	private long playerDuration = 0;

	private RelativeLayout gesture_progress_layout;
	private TextView geture_tv_progress_time; // 手势的时间文本
	private ImageView gesture_iv_progress;

	private FrameLayout operation_volume_brightness; // 中央弹出音量框
	private ImageView operation_bg; // 音量框中音量条
	private ImageView mOperationPercent; // 音量框中音量条的可变部分
	private int currentVolume; // 手机当前音量
	private int maxVolume;
	private AudioManager audiomanager;

	private GestureDetector gestureDetector; // 手势检测

	private RelativeLayout root_layout;

	private float mBrightness = -1f; // 当前屏幕亮度，范围0.0-1.0，小于0表示尚未读取
	private float maxBrightness = 1.0f;

	private static final float STEP_VOLUME = 4f; // 音量调整步长
	private static final float STEP_BRIGHTNESS = 4f; // 亮度调整步长
	private static final float STEP_PROGRESS = 2f; // 进度调整步长

	private int PLAY_TYPE_Ad = 1;
	private int PLAY_TYPE_NOAd = 2;
	private int mCureentPlayType;

	/**
	 * Null when the activity was started with a plain "url" extra. Share, praise and the
	 * title-right area all depend on it being non-null.
	 */
	VideoDetailResult videoDetailResult;
	
	/**
	 * Loaded from the local praise store in switchPraise and set after a successful praise
	 * request; while it is true, further praise clicks are refused.
	 */
	private boolean isPraised = false;

	public String type;
	private String VideoType;

	@Override
	protected void onCreate(final Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature must run before setContentView, or Android throws, so this order
		// must be kept.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		isSrceenShow(true);
		setLandScape();
		setContentView(R.layout.avtivity_video);

		if (getIntent() != null) {
			// A "newsResult" extra wins over "url". switchPraise is started here because it needs
			// videoDetailResult's id, but its callbacks write to views that initMeadiaControlView
			// looks up further down.
			if (getIntent().getSerializableExtra("newsResult") != null) {
				videoDetailResult = (VideoDetailResult) getIntent()
						.getSerializableExtra("newsResult");
				url = videoDetailResult.getStream();
				type = getIntent().getStringExtra("type");
				switchPraise();
			} else {
				url = getIntent().getStringExtra("url");
				type = getIntent().getStringExtra("type");
			}
		}
		
		// Called a second time after the extras are read; in portrait it only logs.
		setLandScape();
		initView();
		initMeadiaControlView();
		initVideoLisener();
		// play() is reached only through this receiver, so the video path is set each time a
		// connectivity broadcast reports an active network. onDestroy unregisters the receiver.
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction(CONNECTIVITY_CHANGE_ACTION);
		intentFilter.setPriority(1000);
		mReceiver = new NetWorkReceiver();
		registerReceiver(mReceiver, intentFilter);
	}

	/** 网络状态监听 */
	public class NetWorkReceiver extends BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			// Any connectivity broadcast with an active network calls setVideoPath again, which
			// reloads the same URL and leads to onPrepared once more.
			if (TextUtils.equals(intent.getAction(), CONNECTIVITY_CHANGE_ACTION)) {
				if (Network.isActiveNetwork(MediaPlayerActivity.this)) {
					play();
				}

			}

		}

	}

	@Override
	protected void onStart() {
		super.onStart();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
	}

	@Override
	protected void onStop() {
		super.onStop();
	}

	@Override
	protected void onPause() {
		// The position is saved before pausing so that onResume can seek back to it.
		playedTime = custom_VideoPlay.getCurrentPosition();
		custom_VideoPlay.pause();

		button_start.setBackgroundResource(R.drawable.video_player);
		super.onPause();
	}

	@Override
	protected void onResume() {
		surfaceview_layout_loadinglogo.setVisibility(View.VISIBLE);
		// Shows the loading logo, then seeks to the saved position and restarts. The pause icon
		// and the delayed hide are applied only when isPlaying reports true right away.
		if (!isChangedVideo) {
			custom_VideoPlay.seekTo(playedTime);
			custom_VideoPlay.start();
		} else {
			isChangedVideo = false;
		}
		if (custom_VideoPlay.isPlaying()) {
			button_start.setBackgroundResource(R.drawable.video_pauseer);
			hideControllerDelay();
		}
		super.onResume();
	}

	@Override
	protected void onDestroy() {
		// Both message kinds are removed first, because PROGRESS_CHANGED reposts itself every 100
		// ms and would otherwise keep touching the player and views after destroy.
		myHandler.removeMessages(PROGRESS_CHANGED);
		myHandler.removeMessages(HIDE_CONTROLER);
		if (custom_VideoPlay.isPlaying()) {
			custom_VideoPlay.stopPlayback();
		}
		unregisterReceiver(mReceiver);
		super.onDestroy();
	}

	/**
	 * In landscape, View.INVISIBLE's value is passed to setSystemUiVisibility as the flag set on
	 * the decor view.
	 */
	private void setLandScape() {
		/** 横屏时隐藏状态栏 */
		if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE) {
			getWindow().getDecorView().setSystemUiVisibility(View.INVISIBLE);
		} else if (getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
			Log.i("info", "portrait");
		}
	}

	private void initView() {
		surfaceview_layout_loadinglogo = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_loadinglogo);
		surfaceview_layout_title = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_title);
		surfaceview_layout_controls = (RelativeLayout) findViewById(R.id.course_surfaceview_layout_controls);
		textview_course_name = (TextView) findViewById(R.id.course_textView_time_coursename);
		textview_time_start = (TextView) findViewById(R.id.course_textView_time_start);
		textview_time_end = (TextView) findViewById(R.id.course_textView_time_end);
		button_start = (Button) findViewById(R.id.course_surfaceview_button_start);
		button_back = (Button) findViewById(R.id.course_button_time_back);
		custom_VideoPlay = (VideoView) findViewById(R.id.course_custom_videoplay);
		skbProgress = (SeekBar) findViewById(R.id.course_skbProgress);
		root_layout = (RelativeLayout) findViewById(R.id.course_surfaceview_layout__md);
		// Root taps reach onClick, which toggles the title and control bars.
		root_layout.setOnClickListener(this);

		skbProgress.setOnSeekBarChangeListener(new SeekBarChangeEvent());
		button_start.setOnClickListener(this);
		custom_VideoPlay.setOnClickListener(this);
		button_back.setOnClickListener(this);

		// 手势监听相关
		mOperationPercent = (ImageView) findViewById(R.id.operation_percent);
		operation_volume_brightness = (FrameLayout) findViewById(R.id.operation_volume_brightness);

		gesture_progress_layout = (RelativeLayout) findViewById(R.id.gesture_progress_layout);
		geture_tv_progress_time = (TextView) findViewById(R.id.geture_tv_progress_time);
		gesture_iv_progress = (ImageView) findViewById(R.id.gesture_iv_progress);
		operation_bg = (ImageView) findViewById(R.id.operation_bg);

		gestureDetector = new GestureDetector(MediaPlayerActivity.this, this);

		// Making the root long-clickable (it also has a click listener) lets its own touch
		// handling consume ACTION_DOWN even though the detector's onDown returns false. That keeps
		// move and up events coming to onTouch.
		root_layout.setLongClickable(true);

		gestureDetector.setIsLongpressEnabled(true);
		root_layout.setOnTouchListener(this);

		// The music stream's maximum and current volume are read once here. onScroll reads the
		// current value again on every volume gesture.
		audiomanager = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
		maxVolume = audiomanager
				.getStreamMaxVolume(AudioManager.STREAM_MUSIC); // 获取系统最大音量
		currentVolume = audiomanager
				.getStreamVolume(AudioManager.STREAM_MUSIC); // 获取当前值

		// The ad area starts hidden; the start button also hides it.
		adimage = (ImageView) findViewById(R.id.adimage);
		closebtn = (Button) findViewById(R.id.closebtn);
		closebtn.setOnClickListener(this);
		adv_relative = (RelativeLayout) findViewById(R.id.adv_relative);
		adv_relative.setVisibility(View.GONE);

	}

	private void initMeadiaControlView() {
		play_controller_down = (LinearLayout) findViewById(R.id.play_controller_down);
		play_controller_share = (LinearLayout) findViewById(R.id.play_controller_share);
		play_controller_vodpraise = (LinearLayout) findViewById(R.id.play_controller_vodpraise);
		play_controller_vodpraise_img = (ImageView) findViewById(R.id.play_controller_vodpraise_img);
		txt_praisecount = (TextView) findViewById(R.id.txt_praisecount);
		play_title_right = (RelativeLayout) findViewById(R.id.play_title_right);

		play_controller_down.setOnClickListener(this);
		play_controller_share.setOnClickListener(this);
		play_controller_vodpraise.setOnClickListener(this);
		
		// With video details, the title-right area is shown and download is hidden; without them,
		// the whole right area is hidden.
		if(videoDetailResult != null) {
			play_title_right.setVisibility(View.VISIBLE);
			play_controller_down.setVisibility(View.GONE);
		} else {
			play_title_right.setVisibility(View.GONE);
		}
	}

	public void initVideoLisener() {
		// On a player error, playback stops and a non-cancelable dialog appears whose only button
		// stops playback again and finishes the activity. Returning false lets the player treat
		// the error as unhandled.
		custom_VideoPlay.setOnErrorListener(new MediaPlayer.OnErrorListener() {
			@Override
			public boolean onError(MediaPlayer mp, int what, int extra) {
				custom_VideoPlay.stopPlayback();
				isOnline = false;
				new AlertDialog.Builder(MediaPlayerActivity.this)
						.setTitle("错误")
						.setMessage("视频播放已停止,请重新播放")
						.setPositiveButton("知道了",
								new DialogInterface.OnClickListener() {
									@Override
									public void onClick(
											DialogInterface dialog, int which) {
										custom_VideoPlay.stopPlayback();
										finish();
									}
								}).setCancelable(false).show();
				return false;
			}
		});

		// Once the source is prepared, the time and progress views become visible, the size
		// listener is attached to the prepared MediaPlayer, playback starts, and the first
		// PROGRESS_CHANGED message starts the 100 ms refresh loop.
		custom_VideoPlay.setOnPreparedListener(new MediaPlayer.OnPreparedListener() {
			@Override
			public void onPrepared(MediaPlayer mediaPlayer) {

				surfaceview_layout_loadinglogo.setVisibility(View.VISIBLE);
				textview_time_start.setVisibility(View.VISIBLE);
				skbProgress.setVisibility(View.VISIBLE);
				textview_time_end.setVisibility(View.VISIBLE);
				setVideoScale(SCREEN_DEFAULT);
				mediaPlayer.setOnVideoSizeChangedListener(MediaPlayerActivity.this);
				custom_VideoPlay.start();
				button_start.setBackgroundResource(R.drawable.video_pauseer);

				hideControllerDelay();
				 myHandler.sendEmptyMessage(PROGRESS_CHANGED);

				 surfaceview_layout_loadinglogo.setVisibility(View.GONE);
			}

		});

		// When playback ends, the player stops and the activity closes.
		custom_VideoPlay.setOnCompletionListener(new MediaPlayer.OnCompletionListener() {
			@Override
			public void onCompletion(MediaPlayer mediaPlayer) {
				System.out.println("播放结束");
				custom_VideoPlay.stopPlayback();
				finish();
			}
		});
	}

	/**
	 * 获取点赞数
	 */
	private void switchPraise() {
		// isPraised and a count are read from the local store by video id. The local count is used
		// only if the remote request fails. A remote reply whose isSuccess is false leaves the
		// count and the button unchanged.
		isPraised = PraiseManage.getPraiseManage(Application.getAppContext().getSQLHelper()).isHasInfors(videoDetailResult.getId());

		final int count = PraiseManage.getPraiseManage(Application.getAppContext().getSQLHelper()).queryPraiseCount(videoDetailResult.getId());

		Api.get().GetPraiseCount(videoDetailResult.getId(), new Callback<Abs<PraiseResult>>() {

			@Override
			public void success(Abs<PraiseResult> result, Response response) {
				if (result.isSuccess()) {
					praiseCount = result.data.praiseCount;
					if(isPraised){
						play_controller_vodpraise_img.setBackgroundResource(R.drawable.clicksupport_btn_selector_press);
						txt_praisecount.setText("点赞：(" + praiseCount
								+ ")");
						txt_praisecount.setTextColor(Color.RED);
					} else {
						play_controller_vodpraise_img.setBackgroundResource(R.drawable.clicksupport_btn_selector_nomal);
						txt_praisecount.setText("点赞：(" + praiseCount
								+ ")");
						txt_praisecount
								.setTextColor(getResources().getColor(R.color.tv_gray2));
					}
				}
			}

			@Override
			public void failure(RetrofitError error) {
				// On network failure, the local count is shown with the same highlight rules as
				// the success path, followed by a toast.
				praiseCount = count;
				if(isPraised){
					play_controller_vodpraise_img.setBackgroundResource(R.drawable.clicksupport_btn_selector_press);
					txt_praisecount.setText("点赞：(" + praiseCount
							+ ")");
					txt_praisecount.setTextColor(Color.RED);
				} else {
					play_controller_vodpraise_img.setBackgroundResource(R.drawable.clicksupport_btn_selector_nomal);
					txt_praisecount.setText("点赞：(" + praiseCount
							+ ")");
					txt_praisecount
							.setTextColor(getResources().getColor(R.color.tv_gray2));
				}
				Toast.makeText(MediaPlayerActivity.this, "拉取点赞异常", 0).show();
			}
		});
	}
	
	/**
	 * Only sets the path; playback starts later, from onPrepared.
	 */
	public void play() {
		custom_VideoPlay.setVideoPath(url);
	}

	@SuppressLint("SdCardPath")
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.play_controller_share:
			// The share runs on the UI thread only after the thread has downloaded and saved the
			// thumbnail. A failed download or save is only printed, and sharing still goes ahead.
			Thread bitmapThread = new Thread(new Runnable() {
				@Override
				public void run() {
					// Runs on the background thread because it fetches the thumbnail over the
					// network. If the fetch or the compress-and-save step throws, the exception is
					// printed and execution goes on to the share post.
					Bitmap bitmap = BitMapUtil
							.returnBitMap("http://media.example:8090"
									+ videoDetailResult.getThumb());
					try {
						bitmap = BitMapUtil.compressImage(bitmap);
						BitMapUtil.saveBitmapToSD("share", bitmap);
					} catch (Exception e) {
						e.printStackTrace();
					}
					// 分享图片保存完成后分享
					myHandler.post(new Runnable() {
						@Override
						public void run() {
							try {
								// Share.gotoShare gets the title, a fixed image path on external
								// storage and videoDetailResult's share value. Any exception it
								// throws is printed.
								Share.gotoShare(MediaPlayerActivity.this,
										videoDetailResult.getTitle(),
										"/sdcard/economic/share.jpg",
										videoDetailResult.getShare());
							} catch (Exception e) {
								e.printStackTrace();
							}
						}
					});
				}
			});
			bitmapThread.start();

			break;
		case R.id.play_controller_vodpraise:
			// A second praise is refused locally before any network call.
			if(isPraised){
				Toast.makeText(MediaPlayerActivity.this, "不能重复点赞", 0).show();
				return;
			}
			User user = null;
			try {
				// The stored user is JSON under "key:user". A missing entry or a parse failure
				// leaves user null, and the request is then sent with uid "0".
				Preference mPreference = Preference.newInstance(MediaPlayerActivity.this);
				Gson gson = new Gson();
				user = gson.fromJson(mPreference.getString("key:user"),
						User.class);
			} catch (Exception e) {
				e.printStackTrace();
			}

			String uid;

			if (user == null) {
				uid = "0";

			} else {
				uid = String.valueOf(user.uid);
			}
			Api.get().GoToPraise(videoDetailResult.getId(), 1, uid, new Callback<Abs<PraiseResult>>() {

				@Override
				public void failure(RetrofitError error) {
					Toast.makeText(MediaPlayerActivity.this, "网络异常", Toast.LENGTH_SHORT).show();
				}

				@Override
				public void success(Abs result, Response arg1) {
					Toast.makeText(MediaPlayerActivity.this, "点赞成功", Toast.LENGTH_SHORT)
							.show();
					isPraised = true;
					// The local record is written with the count this praise raised.
					// switchPraise then reloads the count and redraws the button.
					PraiseManage.getPraiseManage(
							Application.getAppContext().getSQLHelper())
							.insert(videoDetailResult.getId(), praiseCount + 1);
					switchPraise();
				}
			});
			break;
		case R.id.course_surfaceview_layout__md:
			// Shows both bars only when both are INVISIBLE; in every other case, including one
			// visible and one not, it hides both.
			if (surfaceview_layout_title.getVisibility() == View.INVISIBLE
					&& surfaceview_layout_controls.getVisibility() == View.INVISIBLE) {
				surfaceview_layout_title.setVisibility(View.VISIBLE);
				surfaceview_layout_controls.setVisibility(View.VISIBLE);
			} else {
				surfaceview_layout_title.setVisibility(View.INVISIBLE);
				surfaceview_layout_controls.setVisibility(View.INVISIBLE);
			}

			// Reapplies the same title-right rule as initMeadiaControlView on each toggle.
			if(videoDetailResult != null) {
				play_title_right.setVisibility(View.VISIBLE);
				play_controller_down.setVisibility(View.GONE);
			} else {
				play_title_right.setVisibility(View.GONE);
			}
			
			break;
		case R.id.course_button_time_back:
			finish();
			break;
		case R.id.course_surfaceview_button_start:
			// Any pending HIDE_CONTROLER is removed first, so that resuming leaves only the newly
			// queued one. isPaused flips after the branch, so it records the action just taken.
			cancelDelayHide();
			if (isPaused) {
				custom_VideoPlay.start();
				button_start.setBackgroundResource(R.drawable.video_pauseer);
				hideControllerDelay();

				adv_relative.setVisibility(View.GONE);

			} else {
				custom_VideoPlay.pause();
				button_start.setBackgroundResource(R.drawable.video_player);
				// On pause, the ad area is hidden only when adimage already has a drawable.
				if (adimage.getDrawable() != null) {
					adv_relative.setVisibility(View.GONE);
				}
			}
			isPaused = !isPaused;
			break;

		default:
			break;

		}

	}

	public void ShowTosDialog(String text) {
		Activity activity = this;
		// When this activity is embedded in a parent activity, the dialog is built on the parent.
		if (activity.getParent() != null) {
			activity = activity.getParent();
		}
		new AlertDialog.Builder(activity)
				.setIcon(android.R.drawable.ic_dialog_alert).setTitle("提示")
				.setMessage(text)
				.setNegativeButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				}).show();
	}

	/**
	 * 延时发送 HIDE_CONTROLER 消息
	 */
	private void hideControllerDelay() {
		myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
	}

	/**
	 * 取消延时的 HIDE_CONTROLER 消息
	 */
	private void cancelDelayHide() {
		myHandler.removeMessages(HIDE_CONTROLER);
	}

	/**
	 * Static, and written only by onScroll's vertical branch from the display size; setVideoScale
	 * reads them.
	 */
	private static int screenWidth = 0;
	private static int screenHeight = 0;
	private static final int SCREEN_DEFAULT = 1;
	private static final int SCREEN_FULL = 0;

	private void setVideoScale(int flag) {

		switch (flag) {
		// 全屏
		case SCREEN_FULL:
			custom_VideoPlay.setVideoScale(screenWidth, screenHeight);
			getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;
		case SCREEN_DEFAULT:
			// Fits the video inside screenWidth by screenHeight minus 25, keeping its aspect
			// ratio. Example: a 1280x720 video in 1920x1055 gives 1280*1055=1350400 <
			// 1920*720=1382400, so the height is fixed: imgHeight=1055 and
			// imgWidth=1055*1280/720=1875 after integer division. With equal ratios or unknown
			// sizes, both stay 0.
			int videoWidth = custom_VideoPlay.getVideoWidth();
			int videoHeight = custom_VideoPlay.getVideoHeight();

			float imgWidth = 0;
			float imgHeight = 0;
			int mWidth = screenWidth;
			int mHeight = (screenHeight - 25);
			if (videoWidth > 0 && videoHeight > 0) {
				if (videoWidth * mHeight > mWidth * videoHeight) {
					imgWidth = mWidth;
					imgHeight = mWidth * videoHeight / videoWidth;
				} else if (videoWidth * mHeight < mWidth * videoHeight) {
					imgHeight = mHeight;
					imgWidth = mHeight * videoWidth / videoHeight;
				}
			}
			getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
			break;

		default:
			break;
		}

	}

	@Override
	public boolean onKeyDown(int keyCorde, KeyEvent event) {
		// Only the first back key event, with repeat count 0, closes the activity. Every other key
		// returns false without calling super.
		if ((keyCorde == KeyEvent.KEYCODE_BACK)
				&& (event.getRepeatCount() == 0)) {
			finish();
			return true;
		}
		return false;
	}

	@Override
	public boolean onTouch(View v, MotionEvent event) {
		// On finger-up, the mode is reset and both popups are hidden before the event goes to the
		// detector, so the next touch starts without a mode.
		if (event.getAction() == MotionEvent.ACTION_UP) {
			GESTURE_FLAG = 0;
			operation_volume_brightness.setVisibility(View.INVISIBLE);

		gesture_progress_layout.setVisibility(View.INVISIBLE);
		}
		return gestureDetector.onTouchEvent(event);
	}

	@Override
	public boolean onDown(MotionEvent e) {
		firstScroll = true;
		return false;
	}

	@Override
	public void onShowPress(MotionEvent e) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent e) {
		return false;
	}

	@Override
	public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX,
			float distanceY) {

		// The mode is picked once per touch. A scroll at least as wide as it is tall means seek,
		// and the start position is read from the player then.
		if (firstScroll) {
			if (Math.abs(distanceX) >= Math.abs(distanceY)) { // 横向滑动屏幕
				operation_volume_brightness.setVisibility(View.INVISIBLE); // 把音量窗口隐藏
				gesture_progress_layout.setVisibility(View.VISIBLE);
				GESTURE_FLAG = 1;// 调整进度
				palyerCurrentPosition = custom_VideoPlay.getCurrentPosition(); // 从当前播放进度开始调整
			} else {
				Display display = this.getWindowManager().getDefaultDisplay();
				screenWidth = display.getWidth();
				screenHeight = display.getHeight();
				// A vertical scroll that starts in the middle third sets no mode, so GESTURE_FLAG
				// stays at the 0 set on the last finger-up.
				if (e1.getX() >= screenWidth * 2 / 3) { // 在右边滑动，调整声音
					operation_volume_brightness.setVisibility(View.VISIBLE);
					gesture_progress_layout.setVisibility(View.INVISIBLE);
					GESTURE_FLAG = 2;// 调整音量
				} else if (e1.getX() <= screenWidth / 3) { // 在左边滑动，调整屏幕亮度
					operation_volume_brightness.setVisibility(View.VISIBLE);
					gesture_progress_layout.setVisibility(View.INVISIBLE);
					GESTURE_FLAG = 3;
				}
			}
		}
		if (GESTURE_FLAG == 1) { // 根据进度
			if (Math.abs(distanceX) > Math.abs(distanceY)) {
				// A positive distanceX means the finger moved left. Each event past the dp step
				// rewinds 3000 ms, and the position floors at 3000 rather than 0.
				if (distanceX >= DensityUtil.dip2px(MediaPlayerActivity.this, STEP_PROGRESS)) { // 快退，用步长控制快退速度，可微调
					gesture_iv_progress
							.setImageResource(R.drawable.souhu_player_backward);
					if (palyerCurrentPosition > 3 * 1000) { // 避免为负
						palyerCurrentPosition -= 3 * 1000; // scroll方法执行一次快退3*1000毫秒
					} else {
						palyerCurrentPosition = 3 * 1000;
					}
				} else if (distanceX <= -DensityUtil.dip2px(
						MediaPlayerActivity.this, STEP_PROGRESS)) { // 快进
					gesture_iv_progress
							.setImageResource(R.drawable.souhu_player_forward);
					// Each forward step adds 2000 ms until the position reaches 16 s before the
					// end; from there it jumps to 10 s before the end. Example: duration 60000 and
					// position 45000 fails 45000 < 44000, so the position becomes 50000.
					if (palyerCurrentPosition < playerDuration
							- (16 * 1000)) { // 避免超过总时长
						palyerCurrentPosition += 2 * 1000; // scroll执行一次快进2*1000毫秒
					} else {
						palyerCurrentPosition = playerDuration - 10 * 1000;
					}
				}
			}// if (Math.abs(distanceX) > Math.abs(distanceY)) 手势进度快进快退完
				
				geture_tv_progress_time
						.setText(converLongTimeToStr(palyerCurrentPosition)
								+ "/"
								+ converLongTimeToStr(playerDuration));
				
				// The player seeks on every scroll event in seek mode, even when the event was too
				// small to change the position.
				custom_VideoPlay.seekTo((int) palyerCurrentPosition);
				gesture_progress_layout.setVisibility(View.VISIBLE);
			
		} else if(GESTURE_FLAG == 2){
			// 根据横向位置调整音量
			currentVolume = audiomanager
					.getStreamVolume(AudioManager.STREAM_MUSIC);
			if (Math.abs(distanceY) > Math.abs(distanceX)) { // 音量调整
				// A positive distanceY means the finger moved up, which raises the volume. Changes
				// are one unit per qualifying event, limited to the range 0 to maxVolume.
				if (distanceY >= DensityUtil.dip2px(MediaPlayerActivity.this, STEP_VOLUME)) { // 增大音量，用步长控制增大速度，可微调
					if(currentVolume < maxVolume)
						currentVolume++;
					operation_bg.setImageResource(R.drawable.video_volumn_bg);
				} else if (distanceY <= -DensityUtil.dip2px(
						MediaPlayerActivity.this, STEP_VOLUME) && currentVolume > 0) { // 音量调小
					currentVolume--;
					operation_bg.setImageResource(R.drawable.video_volumn_bg);
				}
				float tmpcurrentVolume = currentVolume;
				float tmpmaxVolume = maxVolume;
				// 变更声音 currentVolume/maxVolume等于mOperationPercent.getLayoutParams().width/原始background.width
				float percentage = tmpcurrentVolume / tmpmaxVolume;
				
				ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
				lp.width = (int) (findViewById(R.id.operation_full)
						.getLayoutParams().width * percentage);
				com.talletra.economic.util.Log.e("full:" + findViewById(R.id.operation_full)
						.getLayoutParams().width + "==lp:" + lp.width);
				mOperationPercent.setLayoutParams(lp);
				
				com.talletra.economic.util.Log.e("currentVolume:" + currentVolume + "--maxVolume:"
						+ maxVolume + "--percentage:" + percentage);
				
				audiomanager.setStreamVolume(AudioManager.STREAM_MUSIC,
						currentVolume, 0);
			}
		}else if(GESTURE_FLAG == 3){
			// 根据横向位置调整亮度
			operation_bg.setImageResource(R.drawable.video_brightness_bg);
			// Read from the window once and cached. A window brightness at or below 0 starts from
			// 0.5.
			if (mBrightness < 0) {
				mBrightness = this.getWindow().getAttributes().screenBrightness;
				if (mBrightness <= 0.0f)
					mBrightness = 0.5f;
				if (mBrightness < 0.0f)
					mBrightness = 0.0f;
			}

			// Only scroll events of at least the dp step change brightness, by 0.05 up (finger
			// moving up) or down.
			if ( (distanceY >= DensityUtil.dip2px(MediaPlayerActivity.this, STEP_BRIGHTNESS)) 
					|| (distanceY <= -DensityUtil.dip2px(MediaPlayerActivity.this, STEP_BRIGHTNESS)) ) {  // 调整亮度时的步长

				float percent = 0.05f;
				if (distanceY > 0) 
					percent = 0.05f;
				else 
					percent = -0.05f;
				
				android.view.WindowManager.LayoutParams attributes = getWindow().getAttributes();
				// Kept within 0 to 1. Example: 0.5 plus 0.05 gives 0.55, and the bar becomes 55%
				// of operation_full's width.
				mBrightness += percent;
				if (mBrightness > 1.0f)
					mBrightness = 1.0f;
				else if (mBrightness <= 0.0f)
					mBrightness = 0.0f;
				attributes.screenBrightness = mBrightness;
				ViewGroup.LayoutParams lp = mOperationPercent.getLayoutParams();
				lp.width = (int) (findViewById(R.id.operation_full).getLayoutParams().width * attributes.screenBrightness);
				mOperationPercent.setLayoutParams(lp);
				getWindow().setAttributes(attributes);
			}
		}

	// Cleared after every scroll event so that later events in the same touch keep the mode chosen
	// first.
	firstScroll = false;
	return false;
	}

	@Override
	public void onLongPress(MotionEvent e) {

	}

	@Override
	public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
			float velocityY) {

		return false;

	}

	/**
	 * 时间更新播放时间进度
	 */
	Handler myHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			// startVideoPlayback runs on every tick, so the duration and seek-bar maximum follow
			// the player. Progress is in ms because the maximum is the duration in ms.
			switch (msg.what) {
			case PROGRESS_CHANGED:

				startVideoPlayback();
				int currentPosition = custom_VideoPlay.getCurrentPosition(); // ms
				skbProgress.setProgress(currentPosition); // 每隔100毫秒更新一次播放进度条

				if (isOnline) {
					int percent = custom_VideoPlay.getBufferPercentage();
					// When isOnline is set, the buffer percent is scaled to the bar. Example: max
					// 60000 at 25% gives 15000. Otherwise the secondary bar is cleared.
					skbProgress.setSecondaryProgress(skbProgress.getMax() * percent / 100);
				} else {
					skbProgress.setSecondaryProgress(0);
				}
				// Example: 3725000 ms gives 3725 s, then 62 min and 1 h, and after the modulo
				// steps 5 s and 2 min, shown as 01:02:05.
				int second = currentPosition / 1000;

				int minute = second / 60;
				int hour = minute / 60;
				second = second % 60;
				minute %= 60;
				textview_time_start.setText(String.format("%02d:%02d:%02d", hour, minute, second));

				// Reposts itself, so the loop runs until onDestroy removes PROGRESS_CHANGED.
				myHandler.sendEmptyMessageDelayed(PROGRESS_CHANGED, 100);
				break;
			default:
				break;
			}
			super.handleMessage(msg);
		}
	};

	class SeekBarChangeEvent implements SeekBar.OnSeekBarChangeListener {
		@Override
		public void onProgressChanged(SeekBar seekbar, int progress,
				boolean fromUser) {

			// Only user drags seek, and only when isOnline is false. The position is also stored
			// for gesture seeking.
			if (fromUser) {
				if (!isOnline) {
					custom_VideoPlay.seekTo(progress);
					palyerCurrentPosition = progress; // 记住拖动后当前播放进度
				}
			}
		}

		@Override
		public void onStartTrackingTouch(SeekBar seekBar) {
			// Queued hides are removed while the user drags, and one is queued again with the same
			// TIME delay on release.
			myHandler.removeMessages(HIDE_CONTROLER);
		}

		@Override
		public void onStopTrackingTouch(SeekBar seekBar) {
			myHandler.sendEmptyMessageDelayed(HIDE_CONTROLER, TIME);
		}
	}

	/**
	 * Splits milliseconds into hours, minutes and seconds. Examples: 3725000 gives "01:02:05",
	 * 125000 gives "02:05", and 45000 gives "00:00:45".
	 */
	private String converLongTimeToStr(long time) {
		long hour = (time) / (1000 * 60 * 60);
		long minute = (time - hour * (1000 * 60 * 60)) / (1000 * 60);
		long second = (time - hour * (1000 * 60 * 60) - minute * (60 * 1000)) / 1000;
		String strHour = null;
		if (hour < 10) {
			strHour = "0" + hour;
		} else {
			strHour = hour + "";
		}
		String strMinute = null;
		if (minute < 10) {
			strMinute = "0" + minute;
		} else {
			strMinute = minute + "";
		}
		String strSecond = null;
		if (second < 10) {
			strSecond = "0" + second;
		} else {
			strSecond = second + "";
		}
		if (hour > 0)
			return strHour + ":" + strMinute + ":" + strSecond;
		else if (minute > 0)
			return strMinute + ":" + strSecond;
		else
			return "00:00:" + strSecond;

	}

	@Override
	public void onVideoSizeChanged(MediaPlayer mp, int width, int height) {
		 // A size change refreshes the duration, seek-bar maximum and end time, and hides the
		 // loading logo.
		 Log.e("palyerCurrentPosition", ""+palyerCurrentPosition);
		startVideoPlayback();
	}

	private void startVideoPlayback() {

		// getDuration is ms, and it is also the seek bar's maximum, so seek-bar progress and
		// seekTo share the same units.
		playerDuration = custom_VideoPlay.getDuration();

		surfaceview_layout_loadinglogo.setVisibility(View.GONE);

		skbProgress.setMax(custom_VideoPlay.getDuration());
		textview_time_end
				.setText(new TimeFormate(custom_VideoPlay.getDuration())
						.formatetime());

		
	}

	/**
	 * The ad image, close button and ad container are looked up in initView, where the container
	 * starts hidden.
	 */
	private ImageView adimage;
	private Button closebtn;
	private RelativeLayout adv_relative;;
}
