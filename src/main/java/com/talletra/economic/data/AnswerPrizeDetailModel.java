/*
 * Response whose result body carries isHas and the merchant's name, id, image URL and description.
 */
package com.talletra.economic.data;

public class AnswerPrizeDetailModel extends Abs {

	
	public Body result;
	
	public class Body {
		public String isHas;
		public String merchantName;
		public String merchantId;
		public String merchantImgUrl;
		public String merchantDesc;
		public String hasMerchant;
	}
}
