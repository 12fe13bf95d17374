/*
 * Holds one package-private hotsid string.
 */
package com.talletra.economic.data;

public class CurrentHotess {

	
	String hotsid;
	
}
