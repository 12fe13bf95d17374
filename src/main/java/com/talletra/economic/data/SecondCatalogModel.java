package com.talletra.economic.data;

import java.util.ArrayList;

/**
 * Reply of mall_second_catalog_req: result {totalResults, list of Item}.
 */
public class SecondCatalogModel extends AbsPager<SecondCatalogModel.Item> {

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
	 * A catalog as the catalog lists send it (JSON id and name); the same item as a
	 * FirstCatalogModel.Item.
	 */
	public static class Item extends FirstCatalogModel.Item {
	}
}
