// Stand-in for the Baidu map SDK: an icon for the map, named by its drawable resource.
package com.baidu.mapapi.map;

public class BitmapDescriptor {
	public final int resId;

	BitmapDescriptor(int resId) {
		this.resId = resId;
	}
}
