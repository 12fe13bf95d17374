/*
 * Holds a single ret string.
 */
package com.talletra.economic.data;



public class Hd {

	public String ret;
}
