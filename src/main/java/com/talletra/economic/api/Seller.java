package com.talletra.economic.api;

/**
 * A merchant: a programme's sponsor, or a store of the mall's store directory.
 */
public class Seller {

	public String merchantId;
	public String merchantName;
	public String merchantImgUrl;
	public String merchantDesc;

	public String getMerchantId() {
		return merchantId;
	}

	public String getMerchantName() {
		return merchantName;
	}

	public String getMerchantImgUrl() {
		return merchantImgUrl;
	}

	public String getMerchantDesc() {
		return merchantDesc;
	}
}
