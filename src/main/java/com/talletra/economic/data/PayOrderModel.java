/*
 * Payment response whose result body carries a single url string.
 */
package com.talletra.economic.data;


public class PayOrderModel extends Abs {

	public Body result;
	
	public class Body {
		public String url;
	}
}
