/*
 * Holds a single url string.
 */
package com.talletra.economic.data;

public class Link {
	public String url;

}
