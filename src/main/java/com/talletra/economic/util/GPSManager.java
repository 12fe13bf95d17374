/*
 * Starts GPS updates as soon as it is constructed and forwards every new Location to the
 * GPSCallback. stopListening removes that same listener, and it is the only place updates end. The
 * provider status callbacks are ignored.
 */
package com.talletra.economic.util;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;

/**
 * GPS 定位：构造时开始监听，每次定位交给 GPSCallback
 */
public class GPSManager {

	private LocationManager locationManager;

	private LocationListener locationListener;

	public GPSManager(Context context, final GPSCallback callback) {
		locationManager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
		locationListener = new LocationListener() {
			@Override
			public void onLocationChanged(Location location) {
				callback.onGPSUpdate(location);
			}

			@Override
			public void onStatusChanged(String provider, int status, Bundle extras) {
			}

			@Override
			public void onProviderEnabled(String provider) {
			}

			@Override
			public void onProviderDisabled(String provider) {
			}
		};
		// Updates arrive at most about once per second with no minimum distance. Without a Looper
		// argument, the constructing thread needs a Looper, as the main thread has.
		locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, locationListener);
	}

	public void stopListening() {
		locationManager.removeUpdates(locationListener);
	}
}
