package com.talletra.economic.data;

import com.google.gson.annotations.SerializedName;
import com.talletra.economic.afinal.annotation.sqlite.Id;

import java.util.ArrayList;

/**
 * Reply of mall_merchant_type_req: result {totalResults, list of Item}.
 */
public class SellerCatalogModel extends AbsPager<SellerCatalogModel.Item> {

	public Body result;

	public static class Body {
		public String totalResults;
		public ArrayList<Item> list;
	}

	@Override
	public ArrayList<Item> getData() {
		return result.list;
	}

	@Override
	public int getTotalRecord() {
		return parseInt(result.totalResults);
	}

	/**
	 * A store category, sent like the other catalog lists (JSON id and name). Cached in the local
	 * table.
	 */
	public static class Item {
		@Id
		public int cid;
		@SerializedName("id")
		public String typeId;
		@SerializedName("name")
		public String typeName;
	}
}
