/*
 * Base for paged responses: subclasses expose the items of one page and the total record count.
 */
package com.talletra.economic.data;

import java.util.List;

public abstract class AbsPager<T> extends Abs {


	public abstract List<T> getData();

	public abstract int getTotalRecord();
	
	/**
	 * Returns 0 when str is null or not a decimal int, printing the stack trace. For example, "12"
	 * gives 12 and "12a" gives 0.
	 */
	public int parseInt(String str) {
		int total = 0;
		try {
			total = Integer.parseInt(str);
		} catch (NumberFormatException e) {
			e.printStackTrace();
		}
		return total;
	}




}
