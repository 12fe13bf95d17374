package com.talletra.economic.data;

import com.google.gson.annotations.SerializedName;
import com.talletra.economic.afinal.annotation.sqlite.Id;


/**
 * Reply of mall_merchant_type_req: result {totalResults, list of Item}.
 */
public class SellerCatalogModel extends AbsResultPager<SellerCatalogModel.Item> {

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
