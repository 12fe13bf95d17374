/*
 * Media entry that Gson reads from id, desc, name, video and three sound keys (radio, aradio,
 * bradio), and that can be passed as a Parcelable. getSoundUrl picks a sound URL by API level,
 * while the other accessors read and write single fields. Some of those accessors use different
 * names: getVideoUrl maps to video and getDes to desc.
 */
package com.talletra.economic.data;

import android.os.Build;
import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class MedialModel implements Parcelable{

	@SerializedName("id")
	public String id;
	
	@SerializedName("desc")
	public String desc;
	
	@SerializedName("name")
	public String name;
	
	@SerializedName("video")
	public String video;
	
	@SerializedName("radio")
	public String radio;
	
	@SerializedName("aradio")
	public String aradio;
	
	@SerializedName("bradio")
    public String bradio;

	
	
	public String getAradio() {
		return aradio;
	}

	public void setAradio(String aradio) {
		this.aradio = aradio;
	}

	public String getBradio() {
		return bradio;
	}

	public void setBradio(String bradio) {
		this.bradio = bradio;
	}

	public String getVideoUrl() {
		return video;
	}

	public void setVideoUrl(String videoUrl) {
		this.video = videoUrl;
	}

	/**
	 * On API 19 (KitKat) or later it returns radio, and below that aradio; either falls back to
	 * bradio when null. For example, with radio null and bradio "b" on API 21, the result is "b".
	 * It returns null only when both chosen fields are null.
	 */
	public String getSoundUrl() {
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT)
		{
			return (radio != null ? radio : bradio);
		}else{
			return (aradio != null ? aradio : bradio);
		}
	}

	/**
	 * Sets only radio, so below API 19 getSoundUrl ignores this value.
	 */
	public void setSoundUrl(String soundUrl) {
		this.radio = soundUrl;
	}

	public String getId() {
		return id;
	}

	public String getDes() {
		return desc;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setDes(String des) {
		this.desc = des;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public MedialModel() {
		super();
	}

	@Override
	public int describeContents() {
		return 0;
	}

	/**
	 * The write order must match the Parcel constructor: id, desc, video, radio, name, aradio, bradio.
	 */
	@Override
	public void writeToParcel(Parcel dest, int flags) {
		dest.writeString(id);
		dest.writeString(desc);
		dest.writeString(video);
		dest.writeString(radio);
		dest.writeString(name);
		dest.writeString(aradio);
		dest.writeString(bradio);
	}

	public static final Parcelable.Creator<MedialModel> CREATOR = new Creator<MedialModel>() {

		@Override
		public MedialModel createFromParcel(Parcel source) {
			return new MedialModel(source);
		}

		@Override
		public MedialModel[] newArray(int size) {
			return new MedialModel[size];
		}
	};

	/**
	 * Nulls survive the round trip, since Parcel.readString returns null for a string written as
	 * null.
	 */
	private MedialModel(Parcel in) {
		id = in.readString();
		desc = in.readString();
		video = in.readString();
		radio = in.readString();
		name = in.readString();
		aradio = in.readString();
		bradio = in.readString();
	}

}
