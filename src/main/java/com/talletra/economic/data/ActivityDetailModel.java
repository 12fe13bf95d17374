/*
 * Activity detail with signup, merchant and goods fields kept as raw strings, plus the image
 * groups read from the "groups" array.
 */
package com.talletra.economic.data;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class ActivityDetailModel {

	
	
	public String signupflag;
	public String hasMerchant;
	public String merchantName;
	public String merchantId;
	public String merchantImgUrl;
	public String merchantDesc;
	public String goodsnum;
	public String goodsid;
	public String isgoods;
	
	@SerializedName("groups")
	public ArrayList<HostessImg> groups;
	
}
