// Stand-in for the Baidu map SDK: the map's state (centre, zoom, traffic layer, my location, markers), kept, not drawn.
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class BaiduMap {
	private final List<Marker> mMarkers = new ArrayList<Marker>();
	private LatLng mCenter;
	private float mZoom;
	private boolean mTraffic;
	private boolean mMyLocationEnabled;
	private MyLocationData mLocationData;
	private MyLocationConfiguration mLocationConfig;
	private OnMarkerClickListener mMarkerClickListener;

	public interface OnMarkerClickListener {
		boolean onMarkerClick(Marker marker);
	}

	public void setMapStatus(MapStatusUpdate update) {
		if (update.target != null)
			mCenter = update.target;
		if (update.zoom != null)
			mZoom = update.zoom;
	}

	/**
	 * This stub applies the change at once, where the Baidu map animates to it.
	 */
	public void animateMapStatus(MapStatusUpdate update) {
		setMapStatus(update);
	}

	public void setTrafficEnabled(boolean enabled) {
		mTraffic = enabled;
	}

	public boolean isTrafficEnabled() {
		return mTraffic;
	}

	public void setMyLocationEnabled(boolean enabled) {
		mMyLocationEnabled = enabled;
	}

	public void setMyLocationData(MyLocationData data) {
		mLocationData = data;
	}

	public MyLocationData getLocationData() {
		return mLocationData;
	}

	public void setMyLocationConfigeration(MyLocationConfiguration config) {
		mLocationConfig = config;
	}

	public Marker addOverlay(OverlayOptions options) {
		Marker marker = options.newMarker();
		mMarkers.add(marker);
		return marker;
	}

	public List<Marker> getMarkers() {
		return mMarkers;
	}

	public void setOnMarkerClickListener(OnMarkerClickListener listener) {
		mMarkerClickListener = listener;
	}

	/** What a tap on the marker does on the real map. */
	public boolean performMarkerClick(Marker marker) {
		// The Baidu map API has no such method; this stub adds it.
		return mMarkerClickListener != null && mMarkerClickListener.onMarkerClick(marker);
	}

	public void clear() {
		mMarkers.clear();
	}
}
