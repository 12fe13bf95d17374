// Stand-in for the compass helper: reports the device's heading from the orientation sensor.
package com.kubility.demo;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

public class MyOrientationListener implements SensorEventListener {
	private final SensorManager mSensorManager;
	private OnOrientationListener mListener;
	private float mLastX;

	public interface OnOrientationListener {
		void onOrientationChanged(float x);
	}

	public MyOrientationListener(Context context) {
		mSensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
	}

	public void setOnOrientationListener(OnOrientationListener listener) {
		mListener = listener;
	}

	public void start() {
		Sensor sensor = mSensorManager.getDefaultSensor(Sensor.TYPE_ORIENTATION);
		if (sensor != null)
			mSensorManager.registerListener(this, sensor, SensorManager.SENSOR_DELAY_UI);
	}

	public void stop() {
		mSensorManager.unregisterListener(this);
	}

	/** Reports the heading (degrees, 0 = north) when it moved by more than a degree. */
	@Override
	public void onSensorChanged(SensorEvent event) {
		float x = event.values[SensorManager.DATA_X];
		if (Math.abs(x - mLastX) > 1.0f && mListener != null)
			mListener.onOrientationChanged(x);
		mLastX = x;
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
	}
}
