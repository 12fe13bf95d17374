package com.talletra.economic.data;

import com.talletra.economic.afinal.annotation.sqlite.Id;

import java.util.ArrayList;

/**
 * Paged reply of mall_product_list_req: result {totalResults, list of Item}.
 */
public class GoodsModel extends AbsPager<GoodsModel.Item> {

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
