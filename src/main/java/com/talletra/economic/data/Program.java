package com.talletra.economic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talletra.economic.afinal.annotation.sqlite.Id;

/**
 * A programme of a channel. Cached in the local table and passed between screens as a Parcelable.
 */
public class Program implements Parcelable {

	@Id
	public int aid;
	public String id;
	public String name;
	public String des;
	public String thumb;
	/** Video address; empty when the programme has none. */
	public String video;
	public String startTime;
	public String endTime;
	/** The presenter's id; empty when nobody presents it. */
	public String hid;

	public String getName() {
		return name;
	}

	public String getThumb() {
		return thumb;
	}

	public Program() {
	}

	private Program(Parcel in) {
		aid = in.readInt();
		id = in.readString();
		name = in.readString();
		des = in.readString();
		thumb = in.readString();
		video = in.readString();
		startTime = in.readString();
		endTime = in.readString();
		hid = in.readString();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeInt(aid);
		dest.writeString(id);
		dest.writeString(name);
		dest.writeString(des);
		dest.writeString(thumb);
		dest.writeString(video);
		dest.writeString(startTime);
		dest.writeString(endTime);
		dest.writeString(hid);
	}

	public static final Parcelable.Creator<Program> CREATOR = new Creator<Program>() {

		@Override
		public Program createFromParcel(Parcel source) {
			return new Program(source);
		}

		@Override
		public Program[] newArray(int size) {
			return new Program[size];
		}
	};
}
