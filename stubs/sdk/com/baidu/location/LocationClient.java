// Stand-in for the Baidu location SDK: the device's position comes from a setting, the System properties
// baidu.location.lat / baidu.location.lng / baidu.location.speed (m/s), and is handed to the listeners on the main looper.
package com.baidu.location;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

public class LocationClient {
	private final Handler mHandler = new Handler(Looper.getMainLooper());
	private final List<BDLocationListener> mListeners = new ArrayList<BDLocationListener>();
	private LocationClientOption mOption = new LocationClientOption();
	private boolean mStarted;

	private final Runnable mScan = new Runnable() {
		@Override
		public void run() {
			deliver();
			if (mStarted && mOption.scanSpan >= 1000)
				mHandler.postDelayed(this, mOption.scanSpan);
		}
	};

	public LocationClient(Context context) {
	}

	public void registerLocationListener(BDLocationListener listener) {
		mListeners.add(listener);
	}

	public void unRegisterLocationListener(BDLocationListener listener) {
		mListeners.remove(listener);
	}

	public void setLocOption(LocationClientOption option) {
		mOption = option;
	}

	public boolean isStarted() {
		return mStarted;
	}

	public void start() {
		if (mStarted)
			return;
		mStarted = true;
		mHandler.post(mScan);
	}

	public void stop() {
		mStarted = false;
		mHandler.removeCallbacks(mScan);
	}

	private void deliver() {
		if (!mStarted)
			return;
		// In this stub each fix is read from the System properties, with the radius fixed at 30,
		// unlike the Baidu SDK, which works out the position from GPS, Wi-Fi or cell data.
		BDLocation location = new BDLocation(
				Double.parseDouble(System.getProperty("baidu.location.lat", "39.915")),
				Double.parseDouble(System.getProperty("baidu.location.lng", "116.404")),
				Float.parseFloat(System.getProperty("baidu.location.speed", "0")), 30f);
		for (BDLocationListener listener : new ArrayList<BDLocationListener>(mListeners))
			listener.onReceiveLocation(location);
	}
}
