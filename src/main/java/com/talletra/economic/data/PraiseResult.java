/*
 * Holds a praise count as an int.
 */
package com.talletra.economic.data;

public class PraiseResult {

	public int praiseCount;
}
