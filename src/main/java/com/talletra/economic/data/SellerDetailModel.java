package com.talletra.economic.data;

/**
 * Reply of mall_merchant_detail_req; its Media is one picture or video of a merchant or product.
 */
public class SellerDetailModel extends Abs {

	/**
	 * MEDIA_TYPE "1" is a picture; IMG_URL is its path on the media host.
	 */
	public static class Media {
		public String MEDIA_TYPE;
		public String IMG_URL;
	}
}
