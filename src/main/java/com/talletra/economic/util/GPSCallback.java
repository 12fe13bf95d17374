/*
 * Single-method listener that receives a Location through onGPSUpdate.
 */
package com.talletra.economic.util;

import android.location.Location;

public interface GPSCallback {

	void onGPSUpdate(Location location);
	
}
