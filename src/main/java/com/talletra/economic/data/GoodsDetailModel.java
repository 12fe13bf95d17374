/*
 * Goods detail response: result.list holds product items whose fields Gson fills from upper-case
 * JSON keys such as PRODUCT_ID and PRICE. Item, its property rows (ItemList) and its image entries
 * (ItemImgList) all implement Parcelable, so a whole product, nested lists included, can be
 * written to a Parcel and rebuilt from it. In each class, the Parcel constructor must read fields
 * in exactly the order writeToParcel writes them.
 */
package com.talletra.economic.data;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class GoodsDetailModel extends Abs {
	
	public Body result;

	public static class ItemImgList implements Parcelable{

		@SerializedName(value="ID")
		public String id;

		@SerializedName(value="IMG_URL")
		public String imgUrl;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Null strings survive the round trip, because Parcel.writeString and readString both
			// handle null.
			dest.writeString(id);
			dest.writeString(imgUrl);
		}
		
		public static final Parcelable.Creator<ItemImgList> CREATOR = new Creator<ItemImgList>() {
			
			@Override
			public ItemImgList createFromParcel(Parcel source) {
				return new ItemImgList(source);
			}
			
			@Override
			public ItemImgList[] newArray(int size) {
				return new ItemImgList[size];
			}
		};

		public ItemImgList(){
			
		}
		
		private ItemImgList(Parcel in){
			id = in.readString();
			imgUrl = in.readString();
		}
		

	}
	
	
	public static class ItemList implements Parcelable{
		@SerializedName(value="ID")
		public String id;
		
		@SerializedName(value="PRO_KEY")
		public String proKey;
		
		@SerializedName(value="PRO_VALUE")
		public String proValue;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			// Written as id, proKey, proValue; the private constructor below reads them back in
			// that order.
			dest.writeString(id);
			dest.writeString(proKey);
			dest.writeString(proValue);
		}
		
		public static final Parcelable.Creator<ItemList> CREATOR = new Creator<ItemList>() {
			
			@Override
			public ItemList createFromParcel(Parcel source) {
				return new ItemList(source);
			}
			
			@Override
			public ItemList[] newArray(int size) {
				return new ItemList[size];
			}
		};
		
		public ItemList (){
			
		}
		
		private ItemList(Parcel in){
			id = in.readString();
			proKey = in.readString();
			proValue = in.readString();
		}
		
	}

	
	public static class Item implements Parcelable{
		@SerializedName(value="PRODUCT_ID")
		public String productId;
		
		@SerializedName(value="PRODUCT_NAME")
		public String productName;
		
		@SerializedName(value="PRODUCT_DESC")
		public String productDesc;
		
		@SerializedName(value="PRODUCT_IMG_URL")
		public String productImgUrl;
		
		@SerializedName(value="MERCHANT_IMG_URL")
		public String marchantImgUrl;
		
		@SerializedName(value="MERCHANT_ID")
		public String merchantId;
		
		@SerializedName(value="MERCHANT_NAME")
		public String merchantName;
		
		/**
		 * Prices, counts and times are kept as the raw strings received, so any arithmetic needs
		 * parsing first.
		 */
		@SerializedName(value="PRICE")
		public String productPrice;
		
		@SerializedName(value="PRE_PRICE")
		public String productPrePrice;
		
		@SerializedName(value="INIT_FAKE_NUM")
		public String initFakeNum;
		
		@SerializedName(value="STOCK_NUM")
		public String stockNum;
		
		@SerializedName(value="SALE_NUM")
		public String saleNum;
		
		@SerializedName(value="STATUS")
		public String productStatus;
		
		@SerializedName(value="EFF_TIME")
		public String effTime;
		
		@SerializedName(value="ONLINE_TIME")
		public String onlineTime;
		
		/**
		 * Without SerializedName, these two lists come from "propertyList" and "imgsList" keys.
		 */
		public ArrayList<ItemList> propertyList;
		public ArrayList<ItemImgList> imgsList;

		@Override
		public int describeContents() {
			return 0;
		}

		@Override
		public void writeToParcel(Parcel dest, int flags) {
			dest.writeString(productId);
			dest.writeString(productName);
			dest.writeString(productDesc);
			dest.writeString(productImgUrl);
			dest.writeString(marchantImgUrl);
			dest.writeString(merchantId);
			dest.writeString(merchantName);
			dest.writeString(productPrice);
			dest.writeString(productPrePrice);
			dest.writeString(initFakeNum);
			dest.writeString(stockNum);
			dest.writeString(saleNum);
			dest.writeString(productStatus);
			dest.writeString(effTime);
			dest.writeString(onlineTime);
			// writeList stores each element with its class name, so readList can find that
			// element's CREATOR later. A null list is written as a length of -1.
			dest.writeList(propertyList);
			dest.writeList(imgsList);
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

		public Item(){
			
		}
		
		/**
		 * Reads the fifteen strings first and the two lists last, mirroring writeToParcel;
		 * reordering either side corrupts every later field.
		 */
		private Item(Parcel in){
			productId = in.readString();
			productName = in.readString();
			productDesc = in.readString();
			productImgUrl = in.readString();
			marchantImgUrl = in.readString();
			merchantId = in.readString();
			merchantName = in.readString();
			productPrice = in.readString();
			productPrePrice = in.readString();
			initFakeNum = in.readString();
			stockNum = in.readString();
			saleNum = in.readString();
			productStatus = in.readString();
			effTime = in.readString();
			onlineTime = in.readString();
			
			// Each list is created fresh before readList fills it, so a list written as null comes
			// back empty, not null.
			propertyList = new ArrayList<GoodsDetailModel.ItemList>();
			// The class loader lets the Parcel resolve ItemList and ItemImgList by name; Item's
			// loader serves because all three are nested in the same outer class.
			in.readList(propertyList, GoodsDetailModel.Item.class.getClassLoader());
			
			imgsList = new ArrayList<GoodsDetailModel.ItemImgList>();
			in.readList(imgsList, GoodsDetailModel.Item.class.getClassLoader());
			
		}

	}
	
	/**
	 * Body of the "result" object; its list holds the goods items.
	 */
	public static class Body {
		public ArrayList<Item> list;
		
	}

}
