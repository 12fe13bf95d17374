// Stand-in for ShareSDK: a sign-in and share service that always completes as a user who approves. The user
// comes from a setting, the System properties sharesdk.user.id / sharesdk.user.name; results arrive on the main looper.
package cn.sharesdk.framework;

import android.os.Handler;
import android.os.Looper;

import java.util.HashMap;

public class Platform {
	public static final int SHARE_IMAGE = 2;
	public static final int SHARE_WEBPAGE = 4;

	private static final int ACTION_USER_INFOR = 8;
	private static final int ACTION_SHARE = 9;

	private final String mName;
	private final PlatformDb mDb = new PlatformDb();
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private PlatformActionListener mListener;

	Platform(String name) {
		mName = name;
	}

	public String getName() {
		return mName;
	}

	public PlatformDb getDb() {
		return mDb;
	}

	public void setPlatformActionListener(PlatformActionListener listener) {
		mListener = listener;
	}

	/** Whether an account is signed in. */
	public boolean isValid() {
		return mDb.token != null;
	}

	public void removeAccount(boolean removeCookie) {
		mDb.userId = null;
		mDb.userName = null;
		mDb.userIcon = null;
		mDb.token = null;
	}

	/** Sign-on through the platform's own app or through a web page: the same here. */
	public void SSOSetting(boolean disable) {
	}

	/** Signs in if needed and answers the user's profile. */
	public void showUser(String account) {
		signIn();
		HashMap<String, Object> res = new HashMap<String, Object>();
		res.put("id", mDb.userId);
		res.put("nickname", mDb.userName);
		res.put("icon", mDb.userIcon);
		complete(ACTION_USER_INFOR, res);
	}

	public void share(ShareParams params) {
		complete(ACTION_SHARE, new HashMap<String, Object>());
	}

	private void signIn() {
		if (isValid())
			return;
		mDb.userId = System.getProperty("sharesdk.user.id", "10001");
		mDb.userName = System.getProperty("sharesdk.user.name", "第三方用户");
		mDb.userIcon = "http://media.example/avatar/" + mDb.userId + ".png";
		mDb.token = mName.toLowerCase() + "-" + mDb.userId;
	}

	private void complete(final int action, final HashMap<String, Object> res) {
		mHandler.post(new Runnable() {
			@Override
			public void run() {
				if (mListener != null)
					mListener.onComplete(Platform.this, action, res);
			}
		});
	}

	public static class ShareParams {
		private final HashMap<String, Object> mValues = new HashMap<String, Object>();

		public void setTitle(String title) {
			mValues.put("title", title);
		}

		public void setText(String text) {
			mValues.put("text", text);
		}

		public void setImagePath(String imagePath) {
			mValues.put("imagePath", imagePath);
		}

		public void setUrl(String url) {
			mValues.put("url", url);
		}

		public void setShareType(int shareType) {
			mValues.put("shareType", shareType);
		}
	}
}
