/*
 * A media item made of a source path and a descriptor. Gson fills it from JSON, and it travels
 * between activities as a Parcelable.
 */
package com.talletra.economic.blog;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class Blog_path implements Parcelable{

	@SerializedName("src")
	public String src;
	/**
	 * The JSON key is "desc", while the Java field is named decs.
	 */
	@SerializedName("desc")
	public String decs;

	public Blog_path(String src, String decs) {
		super();
		this.src = src;
		this.decs = decs;
	}
	
	public Blog_path() {
		
	}

	public String getSrc() {
		return src;
	}
	public String getDecs() {
		return decs;
	}
	public void setSrc(String src) {
		this.src = src;
	}
	public void setDecs(String decs) {
		this.decs = decs;
	}
	
	 @Override
	    public int describeContents() {
	        return 0;
	    }

	    @Override
	    public void writeToParcel(Parcel dest, int flags) {
	        // Fields are written as src then decs. The Parcel constructor reads them back in that
	        // same order, and the two must stay in step.
	        dest.writeString(src);
	        dest.writeString(decs);
	        
	    }

	    public static final Creator<Blog_path> CREATOR = new Creator<Blog_path>() {
	        @Override
	        public Blog_path createFromParcel(Parcel in) {
	            return new Blog_path(in);
	        }

	        @Override
	        public Blog_path[] newArray(int size) {
	            return new Blog_path[size];
	        }
	    };

	    private Blog_path(Parcel in) {
	        this.src = in.readString();
	        this.decs = in.readString();
	    }
	
	
	
}
