/*
 * Image entry that Gson fills from "src" and "desc" keys, with an optional decoded Bitmap attached
 * in memory.
 */
package com.talletra.economic.data;

import android.graphics.Bitmap;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class HostessImg implements Parcelable {

	@SerializedName("src")
	public String url;

	@SerializedName("desc")
	public String flag;

	public Bitmap getBitmap() {
		return bitmap;
	}

	public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	/**
	 * Never written to the Parcel, so an instance rebuilt through CREATOR has a null bitmap.
	 */
	public Bitmap bitmap;

	
	/**
	 * Lets callers attach an already loaded bitmap alongside the URL and description.
	 */
	public HostessImg(String src, String desc, Bitmap _bitmap){
		url = src;
		flag = desc;
		bitmap = _bitmap;
	}
	
	public HostessImg() {
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		// Only url and then flag are written; the Parcel constructor reads them in that same
		// order.
		dest.writeString(url);
		dest.writeString(flag);
	}

	public static final Parcelable.Creator<HostessImg> CREATOR = new Creator<HostessImg>() {
		
		@Override
		public HostessImg createFromParcel(Parcel source) {
			return new HostessImg(source);
		}
		
		@Override
		public HostessImg[] newArray(int size) {
			return new HostessImg[size];
		}
	};
	
	
	private HostessImg(Parcel in){
		url = in.readString();
		flag = in.readString();
	}
	
	
}
