/*
 * Envelope extending the api package's Abs with a code and a tel string.
 */
package com.talletra.economic.data;

public class Code extends com.talletra.economic.api.Abs{

	public String code;
	public String tel;
}
