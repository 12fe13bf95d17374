package com.talletra.economic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talletra.economic.afinal.annotation.sqlite.Id;

import java.util.ArrayList;

/**
 * A presenter. Cached in the local table and passed between screens as a Parcelable.
 */
public class Hostess implements Parcelable {

	@Id
	public int aid;
	public String hid;
	public String name;
	public String title;
	public String thumb;
	public String des;
	/** Follower count as decimal text. */
	public String fans;
	/** "1" when the signed-in user follows this presenter. */
	public String follow;
	/** Photos and videos; HostessImg.flag is "img" for a photo. */
	public ArrayList<HostessImg> styles;

	public String getHid() {
		return hid;
	}

	public Hostess() {
	}

	private Hostess(Parcel in) {
		aid = in.readInt();
		hid = in.readString();
		name = in.readString();
		title = in.readString();
		thumb = in.readString();
		des = in.readString();
		fans = in.readString();
		follow = in.readString();
		styles = in.createTypedArrayList(HostessImg.CREATOR);
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(aid);
		dest.writeString(hid);
		dest.writeString(name);
		dest.writeString(title);
		dest.writeString(thumb);
		dest.writeString(des);
		dest.writeString(fans);
		dest.writeString(follow);
		dest.writeTypedList(styles);
	}

	public static final Parcelable.Creator<Hostess> CREATOR = new Creator<Hostess>() {

		@Override
		public Hostess createFromParcel(Parcel source) {
			return new Hostess(source);
		}

		@Override
		public Hostess[] newArray(int size) {
			return new Hostess[size];
		}
	};
}
