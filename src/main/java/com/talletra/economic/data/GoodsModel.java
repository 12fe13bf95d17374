package com.talletra.economic.data;

import com.talletra.economic.afinal.annotation.sqlite.Id;


/**
 * Paged reply of mall_product_list_req: result {totalResults, list of Item}.
 */
public class GoodsModel extends AbsResultPager<GoodsModel.Item> {

	/**
	 * A product in a goods grid: productPrePrice is the price now, productPrice the old one.
	 */
	public static class Item {
		@Id
		public int aid;
		public String productId;
		public String productName;
		public String productImgUrl;
		public String productPrice;
		public String productPrePrice;
		public String productSaleNum;
	}
}
