package com.talletra.economic.data;

import com.talletra.economic.api.Seller;

import java.util.ArrayList;

/**
 * Paged reply of mall_merchant_req: result {totalResults, list of Item}.
 */
public class SellerModel extends AbsPager<SellerModel.Item> {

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
	 * A store of the store directory; the same merchant record as a Seller.
	 */
	public static class Item extends Seller {
	}
}
