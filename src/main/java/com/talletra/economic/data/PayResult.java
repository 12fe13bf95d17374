/*
 * Holds a payment url together with a param string.
 */
package com.talletra.economic.data;

public class PayResult {

	public String url;

	public String param;

}
