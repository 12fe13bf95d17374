/*
 * Runs a one-to-one video call screen on top of the AnyChat SDK. onCreate sets up the views,
 * initializes and configures the SDK, starts the local preview and connects. The SDK then calls
 * back into this class in a chain: a successful connect logs in, login enters room 1, and a secret
 * JSON text message supplies the remote user id. That message either moves the call to room 2,
 * whose enter callback plays the remote video, or starts the call clock directly. mHostessId is
 * shared by all of these steps, and -1 means no remote party yet, which keeps remote media
 * untouched. isNormal decides which frame holds which surface, and clickListener swaps them by
 * rebuilding both surfaces.
 */
package com.talletra.economic.ui;

import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.SurfaceView;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bairuitech.anychat.AnyChatBaseEvent;
import com.bairuitech.anychat.AnyChatCoreSDK;
import com.bairuitech.anychat.AnyChatTextMsgEvent;
import com.bairuitech.anychat.ConfigEntity;
import com.bairuitech.anychat.ConfigService;
import com.talletra.economic.R;
import com.talletra.economic.util.Log;

import org.json.JSONObject;

/**
 * 视频通话界面
 */
public class VideoCallUI extends AbsUI implements AnyChatBaseEvent, AnyChatTextMsgEvent, View.OnClickListener {
	/**
	 * Room entered right after login; the move to room 2 uses a literal rather than this field.
	 */
	private int mRoomId = 1;// ID为1的房间
	/**
	 * Only read in log lines, to tag users or messages that refer to this user.
	 */
	private int mMineId = 0;// 记录自己ID号
	/**
	 * Set from the "zcrid" or "dbid" value of a secret instruction; until then, remote binding and
	 * remote camera and mic control are skipped.
	 */
	private int mHostessId = -1;// 记录商家ID

	private AnyChatCoreSDK mAnyChatSDK;
	private FrameLayout mBigFrame;
	private FrameLayout mSmallFrame;
	private SurfaceView mLocalSurface;// 本地的视频
	private SurfaceView mRemoteSurface;// 对方的视频
	/**
	 * Stays visible until room 1 is entered; then it is hidden and mVideoFrame is shown.
	 */
	private View mLoadingView;
	private View mVideoFrame;
	private TextView mVideoTime, mVideoTxt;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_video_call);
		ButterKnife.inject(this);

		mVideoFrame = findViewById(R.id.video_frame);
		mLoadingView = findViewById(R.id.loading);
		mVideoTxt = (TextView) findViewById(R.id.video_txt);
		mVideoTime = (TextView) findViewById(R.id.video_time);

		// After the first swap, these fields point to SurfaceViews created in code rather than to
		// these layout views.
		mLocalSurface = (SurfaceView) findViewById(R.id.video_surface_local);
		mRemoteSurface = (SurfaceView) findViewById(R.id.video_surface_remote);
		// 点击切换
		mLocalSurface.setOnClickListener(clickListener);
		mBigFrame = (FrameLayout) findViewById(R.id.big_frame);
		mSmallFrame = (FrameLayout) findViewById(R.id.small_frame);

		findViewById(R.id.video_hang_up).setOnClickListener(this);
		// initSDK must run first, because playLocal and Connect dereference mAnyChatSDK, which is
		// assigned there.
		initSDK();
		playLocal();
		// The result arrives asynchronously in OnAnyChatConnectMessage, which starts the login
		// chain.
		mAnyChatSDK.Connect("video.example", 8906);
	}

	/**
	 * 初始化sdk
	 */
	private void initSDK() {
		mAnyChatSDK = AnyChatCoreSDK.getInstance(this);
		// Options are applied after InitSDK, and the event sinks are registered so that connect,
		// login, room and text callbacks reach this activity.
		mAnyChatSDK.InitSDK(android.os.Build.VERSION.SDK_INT, 0);
		configParams();
		mAnyChatSDK.SetBaseEvent(this);
		mAnyChatSDK.SetTextMessageEvent(this);
		mAnyChatSDK.mSensorHelper.InitSensor(this);
		// The camera helper needs this context before playLocal registers it as a surface
		// callback.
		AnyChatCoreSDK.mCameraHelper.SetContext(this);
	}

	/**
	 * 切换摄像头
	 *
	 * @param view
	 */
	@OnClick(R.id.video_switch_camera)
	void click(View view) {
		// Any exception from switching is swallowed, so a failed switch leaves the call running on
		// the current camera.
		try {
			switchCamera();
		} catch (Exception e) {
		}
	}

	/**
	 * 配置sdk 相关信息
	 */
	private void configParams() {
		ConfigEntity configEntity = ConfigService.LoadConfig(this);
		if (configEntity.configMode == 1) {// 自定义配置信息
			AnyChatCoreSDK.SetSDKOptionInt(30, configEntity.videoBitrate);
			// The quality option is written only when the configured bitrate is 0.
			if (configEntity.videoBitrate == 0)// 编码位率
				AnyChatCoreSDK.SetSDKOptionInt(31,
						configEntity.videoQuality);
			AnyChatCoreSDK.SetSDKOptionInt(33, configEntity.videoFps);// 视频采集帧率
			// For example, a configured rate of 15 fps gives a key-frame interval of 60.
			AnyChatCoreSDK.SetSDKOptionInt(32, configEntity.videoFps * 4);// 视频采集关键帧间隔
			AnyChatCoreSDK.SetSDKOptionInt(38, configEntity.resolution_width);// 视频采集宽度
			AnyChatCoreSDK.SetSDKOptionInt(39, configEntity.resolution_height);// 视频采集高度
			AnyChatCoreSDK.SetSDKOptionInt(34, configEntity.videoPreset);
		}
		AnyChatCoreSDK.SetSDKOptionInt(35, configEntity.configMode);
		AnyChatCoreSDK.SetSDKOptionInt(40, configEntity.enableP2P);
		AnyChatCoreSDK.SetSDKOptionInt(92, configEntity.videoOverlay);
		AnyChatCoreSDK.SetSDKOptionInt(3, configEntity.enableAEC);
		AnyChatCoreSDK.SetSDKOptionInt(18, configEntity.useHWCodec);// 使用硬编码
		AnyChatCoreSDK.SetSDKOptionInt(94, configEntity.videorotatemode);
		AnyChatCoreSDK.SetSDKOptionInt(95, configEntity.videoCapDriver);
		AnyChatCoreSDK.SetSDKOptionInt(96, configEntity.fixcolordeviation);
		AnyChatCoreSDK.SetSDKOptionInt(83, configEntity.videoShowDriver);
		AnyChatCoreSDK.SetSDKOptionInt(70, configEntity.audioPlayDriver);
		AnyChatCoreSDK.SetSDKOptionInt(74, configEntity.audioRecordDriver);
		AnyChatCoreSDK.SetSDKOptionInt(84, configEntity.videoShowGPURender);
		AnyChatCoreSDK.SetSDKOptionInt(98, configEntity.videoAutoRotation);
	}

	/**
	 * With isChange, creates a fresh surface and places it in the small frame when isNormal is
	 * set, or else in the big frame. In both cases, the surface that mLocalSurface now references
	 * gets the camera callback, and the local camera and mic are opened.
	 */
	public void playLocal(boolean isChange) {
		if (isChange) {
			mLocalSurface = new SurfaceView(this);
			FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			if (isNormal) {
				Log.e("xl>>>>>>>>>>>local>normal");
				mSmallFrame.addView(mLocalSurface, llp);
			} else {
				Log.e("xl>>>>>>>>>>>local>full");
				mBigFrame.addView(mLocalSurface, llp);
			}
			// The replacement surface needs the swap listener again, because the old one was
			// removed together with its listener.
			mLocalSurface.setOnClickListener(clickListener);
		}
		mLocalSurface.getHolder().addCallback(AnyChatCoreSDK.mCameraHelper);
		AnyChatCoreSDK.mCameraHelper
				.SelectVideoCapture(1);// 默认打开前置摄像头
		mAnyChatSDK.UserCameraControl(-1, 1);// 打开本地视频
		mAnyChatSDK.UserSpeakControl(-1, 1);// 打开本地音频
	}

	public void playLocal() {
		playLocal(false);
	}

	public void pauseLocal() {
		mAnyChatSDK.UserCameraControl(-1, 0);// 关闭本地视频
		mAnyChatSDK.UserSpeakControl(-1, 0);// 关闭本地音频
	}

	/**
	 * Mirrors playLocal with the frames reversed. A new surface is black while no remote user is
	 * known. Once mHostessId is set, the surface is bound to a video-helper slot that is assigned
	 * to that user, and the remote camera and mic are opened.
	 */
	public void playRemote(boolean isChange) {
		if (isChange) {
			mRemoteSurface = new SurfaceView(this);
			FrameLayout.LayoutParams llp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
					FrameLayout.LayoutParams.MATCH_PARENT);
			if (isNormal) {
				Log.e("xl>>>>>>>>>>>remote>full");
				if (mHostessId == -1) {
					mRemoteSurface.setBackgroundColor(Color.BLACK);
				}
				mBigFrame.addView(mRemoteSurface, llp);
			} else {
				Log.e("xl>>>>>>>>>>>remote>normal");
				if (mHostessId == -1) {
					mRemoteSurface.setBackgroundColor(Color.BLACK);
				}
				mSmallFrame.addView(mRemoteSurface, llp);
			}

		}
		if (mHostessId != -1) {
			mRemoteSurface.setBackgroundDrawable(null);
			int index = mAnyChatSDK.mVideoHelper.bindVideo(mRemoteSurface.getHolder());
			mAnyChatSDK.mVideoHelper.SetVideoUser(index, mHostessId);
			mAnyChatSDK.UserCameraControl(mHostessId, 1);// 打开用户视频
			mAnyChatSDK.UserSpeakControl(mHostessId, 1);// 打开用户音频
		}
		// Whichever surface sits in the small frame is put on top, so it draws over the full-size
		// surface beneath it.
		if (isNormal) {
			mLocalSurface.setZOrderOnTop(true);
			mLocalSurface.requestLayout();
		} else {
			mRemoteSurface.setZOrderOnTop(true);
			mRemoteSurface.requestLayout();
		}

	}

	public void playRemote() {
		playRemote(false);
	}

	/**
	 * The first tick comes after one second; the runnable then reposts itself every second until
	 * onDestroy or a link close removes it.
	 */
	public void playClock() {
		mVideoTxt.setText("通话中...");
		mVideoTime.setVisibility(View.VISIBLE);
		mHandler.postDelayed(mRunnable, 1000);
	}

	public void pauseRemote() {
		if (mHostessId != -1) {
			mAnyChatSDK.UserCameraControl(mHostessId, 0);// 关闭用户视频
			mAnyChatSDK.UserSpeakControl(mHostessId, 0);// 关闭用户音频
		}
	}

	/**
	 * Stops local and remote media while the screen is hidden; onRestart reopens both on the
	 * existing surfaces.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		Log.e("onPause>>>>>>>>>");
		pauseLocal();
		pauseRemote();
	}

	@Override
	protected void onRestart() {
		super.onRestart();
		Log.e("onRestart>>>>>>>>>");
		playLocal();
		playRemote();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		Log.e("onDestroy>>>>>>>>>");
		mHandler.removeCallbacks(mRunnable);
		handUp();
	}

	/**
	 * Tears down in order: sensor, room, login session, then the SDK instance.
	 */
	public void handUp() {
		mAnyChatSDK.mSensorHelper.DestroySensor();
		mAnyChatSDK.LeaveRoom(-1);
		mAnyChatSDK.Logout();
		mAnyChatSDK.Release();
	}

	/**
	 * Registered on the hang-up button; finishing leads to onDestroy, which stops the clock and
	 * releases the SDK.
	 */
	@Override
	public void onClick(View v) {
		// 挂断视频
		finish();
	}

	@Override
	public void OnAnyChatConnectMessage(boolean bSuccess) {
		Log.e("连接服务器 " + (bSuccess ? "成功" : "失败"));
		// On success, logs in with the current user's account and an empty password; on failure,
		// releases the SDK, shows a toast and closes the screen.
		if (bSuccess) {
			mAnyChatSDK.Login(getUser_2().account, "");
		} else {
			try {
				mAnyChatSDK.Release();
			} catch (Exception e) {
			}
			makeToast("申请人数已满，下次在试");
			finish();
		}
	}

	@Override
	public void OnAnyChatLoginMessage(int dwUserId, int dwErrorCode) {
		Log.e("登录 " + (dwErrorCode == 0 ? "成功" : "失败"));
		// Login success enters mRoomId; on an error, the code is only logged and the screen stays
		// on loading.
		if (dwErrorCode == 0) {
			mAnyChatSDK.EnterRoom(mRoomId, "");
		} else {
			Log.e("dwErrorCode:" + dwErrorCode);
		}

	}

	@Override
	public void OnAnyChatEnterRoomMessage(int dwRoomId, int dwErrorCode) {
		Log.e("进入房间:" + dwRoomId + " >>>>error:" + dwErrorCode);
		// Only rooms 1 and 2 are handled, and only with error 0. Room 1 swaps the loading view for
		// video and restarts the local preview. Room 2 also plays the remote party.
		if (dwErrorCode == 0) {
			if (dwRoomId == 1) {
				mLoadingView.setVisibility(View.GONE);
				mVideoFrame.setVisibility(View.VISIBLE);
				pauseLocal();
				playLocal();
			} else if (dwRoomId == 2) {
				playRemote();
				pauseLocal();
				playLocal();
				playRemote();
			}
		}
	}

	@Override
	public void OnAnyChatOnlineUserMessage(int dwUserNum, int dwRoomId) {
		Log.e("房间" + dwRoomId + " 一共有" + dwUserNum + "人在线");
	}

	@Override
	public void OnAnyChatUserAtRoomMessage(int dwUserId, boolean bEnter) {
		Log.e("用户" + (dwUserId == mMineId ? "（我）" : dwUserId) + (bEnter ? "进入" : "离开") + " >>>>" + dwUserId);

	}

	@Override
	public void OnAnyChatLinkCloseMessage(int dwErrorCode) {
		// A dropped server link stops both media streams and the clock, releases the SDK and
		// closes the screen.
		makeToast("与服务器断开");
		pauseLocal();
		pauseRemote();
		mHandler.removeCallbacks(mRunnable);
		handUp();
		finish();
	}

	@Override
	public void OnAnyChatTextMessage(int dwFromUserid, int dwToUserid, boolean bSecret, String message) {
		Log.e("用户" + dwFromUserid + " 对 " + (dwToUserid == mMineId ? "（我）" : "用户" + dwToUserid + (bSecret ? "悄悄的" : "") + " 说："
				+ message));
		// Only secret messages are parsed. Instruction 100 stores "zcrid" and moves to room 2.
		// Instruction 250 stores "dbid", starts the clock and plays both streams. Any other code
		// ends the call. A parse error or missing key is printed, and state stays unchanged.
		if (bSecret) {
			try {
				JSONObject object = new JSONObject(message);
				int code = object.getInt("instruction");
				// 匹配成功
				if (code == 100) {
					mHostessId = object.getInt("zcrid");
					mAnyChatSDK.LeaveRoom(-1);
					mAnyChatSDK.EnterRoom(2, "");
				} else if (code == 250) {
					mHostessId = object.getInt("dbid");
					playClock();
					playRemote();
					pauseLocal();
					playLocal();
					playRemote();
				} else {
					makeToast("你已经被挂断了");
					finish();
				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	public void switchCamera() {
		// Option 95 is the value configParams copied from videoCapDriver. For other values, the
		// first enumerated device that differs from the current one is selected, with the camera
		// closed around the change. With a single device, nothing switches.
		if (AnyChatCoreSDK.GetSDKOptionInt(95) != 3) {
			String[] strVideoCaptures = mAnyChatSDK.EnumVideoCapture();
			String strVideoCapture = mAnyChatSDK.GetCurVideoCapture();
			for (int i = 0; i < strVideoCaptures.length; i++) {
				if (!strVideoCapture.equals(strVideoCaptures[i])) // 选择不是当前视频采集设备
				{
					mAnyChatSDK.UserCameraControl(-1, 0); // 关闭本地视频
					mAnyChatSDK.SelectVideoCapture(strVideoCaptures[i]);
					mAnyChatSDK.UserCameraControl(-1, 1); // 打开本地视频
					break;
				}
			}
		} else {
			AnyChatCoreSDK.mCameraHelper.SwitchCamera();
		}
	}

	/**
	 * Created when the activity is constructed on the main thread, so the clock runnable updates
	 * views on that thread.
	 */
	private Handler mHandler = new Handler();// 延迟执行
	/**
	 * Elapsed call seconds, starting at 0 and incremented once per tick.
	 */
	private int mTime;

	/**
	 * 延迟执行计时
	 */
	private Runnable mRunnable = new Runnable() {

		@Override
		public void run() {
			// For example, mTime 125 gives "02" and "05", shown as "02:05"; beyond 99 minutes, the
			// minutes take three digits.
			String min = mTime / 60 + "";
			if (min.length() == 1) {
				min = "0" + min;
			}
			String sec = mTime % 60 + "";
			if (sec.length() == 1) {
				sec = "0" + sec;
			}
			mVideoTime.setText(min + ":" + sec);
			mTime++;
			// 每执行一次间隔一秒，一直执行
			mHandler.postDelayed(this, 1000);
		}
	};
	/**
	 * When true, the remote video fills the big frame and the local preview sits in the small
	 * frame.
	 */
	boolean isNormal = true;
	long time = 0;
	// 点击切换监听
	public View.OnClickListener clickListener = new View.OnClickListener() {

		@Override
		public void onClick(View v) {
			time = SystemClock.currentThreadTimeMillis();
			isNormal = !isNormal;
			pauseLocal();
			pauseRemote();
			mBigFrame.removeAllViews();
			mSmallFrame.removeAllViews();
			playLocal(true);
			playRemote(true);
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Back is consumed, so the screen closes only via hang-up, a link close, a failed connect
		// or an ending instruction; other keys get default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}
}
