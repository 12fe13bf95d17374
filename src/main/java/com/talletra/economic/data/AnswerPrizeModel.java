/*
 * Paged response listing answer-prize items: Gson fills result with a total-count string and the
 * item list, and the AbsPager methods expose both. Each Item maps renamed JSON keys onto its
 * fields and offers getters and setters. It also implements Parcelable, so it can be flattened
 * into a Parcel and rebuilt through CREATOR. writeToParcel and the Parcel constructor must handle
 * the nine fields in the same order.
 */
package com.talletra.economic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talletra.economic.afinal.annotation.sqlite.Id;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class AnswerPrizeModel extends AbsPager<AnswerPrizeModel.Item> {

	public Body result;

	public static class Body {
		public String totalResults;
		public ArrayList<Item> list;
	}
	
	/**
	 * Dereferences result, so call this only once a response with a result object has been parsed.
	 */
	@Override
	public ArrayList<Item> getData() {
		return result.list;
	}
	
	@Override
	public int getTotalRecord() {
		// Goes through AbsPager.parseInt, so a missing or non-numeric totalResults counts as 0.
		return parseInt(result.totalResults);
	}

	public static class Item implements Parcelable {

		/**
		 * Has no SerializedName, so Gson reads it from a JSON key named "aid" and leaves it 0 when
		 * that key is absent.
		 */
		@Id
		public int aid;
		@SerializedName("id")
		public String actId;
		@SerializedName("end_time")
		public String expireDt;
		@SerializedName("description")
		public String prizeDesc;
		@SerializedName("title")
		public String prizeName;
		@SerializedName("thumb")
		public String prizeUrl;
		@SerializedName("actStatus")
		public String actStatus;
		@SerializedName("answer_title")
		public String anserTitle;

		/**
		 * Mapped by its own name "options" and kept as an unparsed string.
		 */
		public String options;

		public int getAid() {
			return aid;
		}

		public void setAid(int aid) {
			this.aid = aid;
		}

		public String getActId() {
			return actId;
		}

		public void setActId(String actId) {
			this.actId = actId;
		}

		public String getExpireDt() {
			return expireDt;
		}

		public void setExpireDt(String expireDt) {
			this.expireDt = expireDt;
		}

		public String getPrizeDesc() {
			return prizeDesc;
		}

		public void setPrizeDesc(String prizeDesc) {
			this.prizeDesc = prizeDesc;
		}

		public String getPrizeName() {
			return prizeName;
		}

		public void setPrizeName(String prizeName) {
			this.prizeName = prizeName;
		}

		public String getPrizeUrl() {
			return prizeUrl;
		}

		public void setPrizeUrl(String prizeUrl) {
			this.prizeUrl = prizeUrl;
		}

		public String getActStatus() {
			return actStatus;
		}

		public void setActStatus(String actStatus) {
			this.actStatus = actStatus;
		}

		public String getAnserTitle() {
			return anserTitle;
		}

		public void setAnserTitle(String anserTitle) {
			this.anserTitle = anserTitle;
		}

		public String getOptions() {
			return options;
		}

		public void setOptions(String options) {
			this.options = options;
		}

		@Override
		public int describeContents() {

			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// This order is the wire format: aid comes first, then the eight strings in exactly
			// this sequence.
			dest.writeInt(aid);
			dest.writeString(actId);
			dest.writeString(expireDt);
			dest.writeString(prizeDesc);
			dest.writeString(prizeName);
			dest.writeString(prizeUrl);
			dest.writeString(actStatus);
			dest.writeString(anserTitle);
			dest.writeString(options);
		}

		public static final Parcelable.Creator<Item> CREATOR = new Creator<Item>() {

			@Override
			public Item createFromParcel(Parcel source) {
				return new Item(source);
			}

			@Override
			public Item[] newArray(int size) {
				return new Item[size];
			}
		};

		public Item() {

		}

		/**
		 * Reads in writeToParcel's order; any mismatch would shift every later value into the
		 * wrong field.
		 */
		private Item(Parcel in) {
			aid = in.readInt();
			actId = in.readString();
			expireDt = in.readString();
			prizeDesc = in.readString();
			prizeName = in.readString();
			prizeUrl = in.readString();
			actStatus = in.readString();
			anserTitle = in.readString();
			options = in.readString();
		}

	}
}
