/*
 * Holds the paged activity list, and each row, Item, can be written to and rebuilt from a Parcel
 * in a fixed field order.
 */
package com.talletra.economic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talletra.economic.afinal.annotation.sqlite.Id;


/**
 * Paged reply of ams_act_list_req: result {totalResults, list of Item}.
 */
public class ActivityModel extends AbsResultPager<ActivityModel.Item> {

	/**
	 * A station activity: times are Unix-second timestamps as text. Cached in the local table.
	 */
	public static class Item implements Parcelable {

		/**
		 * The local table's key column.
		 */
		@Id
		public int aid;
		public String actId;
		public String actName;
		public String pic;
		public String content;
		public String created;
		public String startTime;
		public String endTime;

		public Item() {
		}

		/**
		 * Reads in exactly the order writeToParcel writes. Adding a field means adding it at the
		 * same place in both methods.
		 */
		private Item(Parcel in) {
			aid = in.readInt();
			actId = in.readString();
			actName = in.readString();
			pic = in.readString();
			content = in.readString();
			created = in.readString();
			startTime = in.readString();
			endTime = in.readString();
		}

		@Override
		public int describeContents() {
			// 0 means there are no file descriptors in the parcel.
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(aid);
			dest.writeString(actId);
			dest.writeString(actName);
			dest.writeString(pic);
			dest.writeString(content);
			dest.writeString(created);
			dest.writeString(startTime);
			dest.writeString(endTime);
		}

		/**
		 * Android looks up this static CREATOR field by name to rebuild Items, for example from
		 * intent extras.
		 */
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
	}
}
