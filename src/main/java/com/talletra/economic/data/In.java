/*
 * Wraps a field named list that holds one flag string.
 */
package com.talletra.economic.data;

public class In {
	
	public Temp list;

	public static class Temp {
		public String flag;
		
	}
}
