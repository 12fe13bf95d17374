/*
 * Order response whose result, itself an api-package Abs, carries the order number read from
 * order_sn and a success message.
 */
package com.talletra.economic.data;

import com.google.gson.annotations.SerializedName;

public class OrderModel extends Abs {
	
	public Body result;

	public static class Body extends com.talletra.economic.api.Abs {
		
	   @SerializedName(value="order_sn")
		public String orderId;
	   
	   
		public String succMsg;
	}

}
