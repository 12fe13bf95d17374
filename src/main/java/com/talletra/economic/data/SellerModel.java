package com.talletra.economic.data;

import com.talletra.economic.api.Seller;


/**
 * Paged reply of mall_merchant_req: result {totalResults, list of Item}.
 */
public class SellerModel extends AbsResultPager<SellerModel.Item> {

	/**
	 * A store of the store directory; the same merchant record as a Seller.
	 */
	public static class Item extends Seller {
	}
}
