/*
 * Two-level catalog response: result.list holds first-level items, each with its id, name and a
 * list of second-level entries. Both levels rename the JSON "id" and "name" keys, carry an int cid
 * with the sqlite Id annotation, and expose their fields through getters and setters.
 */
package com.talletra.economic.data;

import com.talletra.economic.afinal.annotation.sqlite.Id;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class FirstCatalogModel extends Abs {

	public static class Item {

		/**
		 * Has no SerializedName, so Gson fills it only from a "cid" key and leaves it 0 when that
		 * key is absent.
		 */
		@Id
		public int cid;

		@SerializedName("id")
		public String catalogId;

		@SerializedName("name")
		public String catalogName;

		/**
		 * Taken from the nested "secondCatalogList" array; it stays null when the key is missing.
		 */
		@SerializedName("secondCatalogList")
		public ArrayList<SecondList> secondCatalogList;

		public int getCid() {
			return cid;
		}

		public void setCid(int cid) {
			this.cid = cid;
		}

		public String getCatalogId() {
			return catalogId;
		}

		public void setCatalogId(String catalogId) {
			this.catalogId = catalogId;
		}

		public String getCatalogName() {
			return catalogName;
		}

		public void setCatalogName(String catalogName) {
			this.catalogName = catalogName;
		}

		public ArrayList<SecondList> getSecondCatalogList() {
			return secondCatalogList;
		}

		public void setSecondCatalogList(ArrayList<SecondList> secondCatalogList) {
			this.secondCatalogList = secondCatalogList;
		}

	}

	public static class SecondList {

		@Id
		public int cid;

		@SerializedName("id")
		public String secondCatalogId;

		@SerializedName("name")
		public String secondCatalogName;

		/**
		 * Not renamed, so Gson fills it only from a "firstCatalogId" key. Otherwise it stays null
		 * until setFirstCatalogId is called.
		 */
		public String firstCatalogId;

		public int getCid() {
			return cid;
		}

		public void setCid(int cid) {
			this.cid = cid;
		}

		public String getSecondCatalogId() {
			return secondCatalogId;
		}

		public void setSecondCatalogId(String secondCatalogId) {
			this.secondCatalogId = secondCatalogId;
		}

		public String getSecondCatalogName() {
			return secondCatalogName;
		}

		public void setSecondCatalogName(String secondCatalogName) {
			this.secondCatalogName = secondCatalogName;
		}

		public String getFirstCatalogId() {
			return firstCatalogId;
		}

		public void setFirstCatalogId(String firstCatalogId) {
			this.firstCatalogId = firstCatalogId;
		}

	}

	public static class Body {
		public List<Item> list;
	}

	public Body result;

}
