// Stand-in for the AnyChat video-call SDK and its server: connect, login and enter room always succeed, with the
// events delivered on the main looper; no audio or video flows. studioMessage() delivers a text the studio sends.
package com.bairuitech.anychat;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AnyChatCoreSDK {
	public static final CameraHelper mCameraHelper = new CameraHelper();
	public final SensorHelper mSensorHelper = new SensorHelper();
	public final VideoHelper mVideoHelper = new VideoHelper();

	private static final String[] VIDEO_CAPTURES = {"Front Camera", "Back Camera"};
	private static final Map<Integer, Integer> sOptions = new HashMap<Integer, Integer>();
	private static AnyChatCoreSDK sInstance;
	private static int sLastUserId = 0;

	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private AnyChatBaseEvent mBaseEvent;
	private AnyChatTextMsgEvent mTextEvent;
	private int mUserId = -1;
	private int mRoomId = -1;
	private String mVideoCapture = VIDEO_CAPTURES[0];

	public static synchronized AnyChatCoreSDK getInstance(Context context) {
		if (sInstance == null)
			sInstance = new AnyChatCoreSDK();
		return sInstance;
	}

	public static void SetSDKOptionInt(int optName, int value) {
		sOptions.put(optName, value);
	}

	public static int GetSDKOptionInt(int optName) {
		Integer value = sOptions.get(optName);
		return value == null ? 0 : value;
	}

	/** The studio sends a private text to the user in the call (e.g. {"instruction":100,"zcrid":7}). */
	public static void studioMessage(final int fromUserId, final String message) {
		final AnyChatCoreSDK sdk = sInstance;
		if (sdk == null)
			return;
		sdk.mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (sdk.mTextEvent != null && sdk.mRoomId != -1)
					sdk.mTextEvent.OnAnyChatTextMessage(fromUserId, sdk.mUserId, true, message);
			}
		});
	}

	public void InitSDK(int osSdkInt, int flags) {
	}

	public void SetBaseEvent(AnyChatBaseEvent event) {
		mBaseEvent = event;
	}

	public void SetTextMessageEvent(AnyChatTextMsgEvent event) {
		mTextEvent = event;
	}

	public void Connect(String host, int port) {
		post(new Runnable() {
			@Override
			public void run() {
				mBaseEvent.OnAnyChatConnectMessage(true);
			}
		});
	}

	public void Login(String userName, String password) {
		mUserId = ++sLastUserId;
		post(new Runnable() {
			@Override
			public void run() {
				mBaseEvent.OnAnyChatLoginMessage(mUserId, 0);
			}
		});
	}

	public void EnterRoom(final int roomId, String password) {
		mRoomId = roomId;
		post(new Runnable() {
			@Override
			public void run() {
				mBaseEvent.OnAnyChatEnterRoomMessage(roomId, 0);
				mBaseEvent.OnAnyChatOnlineUserMessage(1, roomId);
			}
		});
	}

	public void LeaveRoom(int roomId) {
		mRoomId = -1;
	}

	public void Logout() {
		mUserId = -1;
	}

	/** Drops the event interfaces and what is still to be delivered. */
	public void Release() {
		mHandler.removeCallbacksAndMessages(null);
		mBaseEvent = null;
		mTextEvent = null;
		synchronized (AnyChatCoreSDK.class) {
			if (sInstance == this)
				sInstance = null;
		}
	}

	/** Opens (1) or closes (0) a user's camera; -1 is oneself. Nothing is captured here. */
	public void UserCameraControl(int userId, int open) {
	}

	/** Opens (1) or closes (0) a user's microphone; -1 is oneself. Nothing is captured here. */
	public void UserSpeakControl(int userId, int open) {
	}

	public String[] EnumVideoCapture() {
		return VIDEO_CAPTURES.clone();
	}

	public String GetCurVideoCapture() {
		return mVideoCapture;
	}

	public void SelectVideoCapture(String name) {
		mVideoCapture = name;
	}

	private void post(final Runnable event) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mBaseEvent != null)
					event.run();
			}
		});
	}

	/** The local camera; 1 is the front one, 0 the back one. */
	public static class CameraHelper implements SurfaceHolder.Callback {
		private int mCamera = 1;

		public void SetContext(Context context) {
		}

		public void SelectVideoCapture(int camera) {
			mCamera = camera;
		}

		public void SwitchCamera() {
			mCamera = 1 - mCamera;
		}

		@Override
		public void surfaceCreated(SurfaceHolder holder) {
		}

		@Override
		public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		}

		@Override
		public void surfaceDestroyed(SurfaceHolder holder) {
		}
	}

	/** The device's orientation, which turns the captured video. */
	public static class SensorHelper {

		public void InitSensor(Context context) {
		}

		public void DestroySensor() {
		}
	}

	/** Binds surfaces to the users whose video they show. */
	public static class VideoHelper {
		private final List<SurfaceHolder> mSurfaces = new ArrayList<SurfaceHolder>();
		private final Map<Integer, Integer> mUsers = new HashMap<Integer, Integer>();

		public int bindVideo(SurfaceHolder holder) {
			mSurfaces.add(holder);
			return mSurfaces.size() - 1;
		}

		public void SetVideoUser(int index, int userId) {
			mUsers.put(index, userId);
		}
	}
}
