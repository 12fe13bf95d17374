// Stand-in for the Baidu location SDK: one location fix.
package com.baidu.location;

public class BDLocation {
	private final double mLatitude;
	private final double mLongitude;
	private final float mSpeed;
	private final float mRadius;

	BDLocation(double latitude, double longitude, float speed, float radius) {
		mLatitude = latitude;
		mLongitude = longitude;
		mSpeed = speed;
		mRadius = radius;
	}

	public double getLatitude() {
		return mLatitude;
	}

	public double getLongitude() {
		return mLongitude;
	}

	public float getSpeed() {
		return mSpeed;
	}

	public float getRadius() {
		return mRadius;
	}
}
