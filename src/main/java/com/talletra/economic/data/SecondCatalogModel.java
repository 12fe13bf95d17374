package com.talletra.economic.data;


/**
 * Reply of mall_second_catalog_req: result {totalResults, list of Item}.
 */
public class SecondCatalogModel extends AbsResultPager<SecondCatalogModel.Item> {

	/**
	 * A catalog as the catalog lists send it (JSON id and name); the same item as a
	 * FirstCatalogModel.Item.
	 */
	public static class Item extends FirstCatalogModel.Item {
	}
}
