/*
 * Holds the paged consignee address list. Each Item is stored in the local table under cid and
 * passes through Parcels field by field.
 */
package com.talletra.economic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.talletra.economic.afinal.annotation.sqlite.Id;


/**
 * Paged reply of aam_deli_addr_list_req: result {totalResults, list of Item}.
 */
public class ConsigneeModel extends AbsResultPager<ConsigneeModel.Item> {

	/**
	 * A consignee address: deliAreaAddr is the area, deliAddr the street. Cached in the local table.
	 */
	public static class Item implements Parcelable {

		/**
		 * The local table's key column, which is also written into the Parcel first.
		 */
		@Id
		public int cid;
		public String deliId;
		public String deliName;
		public String deliTel;
		public String deliAreaAddr;
		public String deliAddr;

		public Item() {
		}

		/**
		 * The field order must match writeToParcel below, since a Parcel has no field names.
		 */
		private Item(Parcel in) {
			cid = in.readInt();
			deliId = in.readString();
			deliName = in.readString();
			deliTel = in.readString();
			deliAreaAddr = in.readString();
			deliAddr = in.readString();
		}

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeInt(cid);
			dest.writeString(deliId);
			dest.writeString(deliName);
			dest.writeString(deliTel);
			dest.writeString(deliAreaAddr);
			dest.writeString(deliAddr);
		}

		/**
		 * Android needs this public static CREATOR to read Items back, for example from an intent.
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
