package com.talletra.economic.data;

import java.util.ArrayList;

/**
 * A paged reply whose rows come as result {totalResults, list}.
 */
public abstract class AbsResultPager<T> extends AbsPager<T> {

	public Body<T> result;

	public static class Body<T> {
		public String totalResults;
		public ArrayList<T> list;
	}

	@Override
	public ArrayList<T> getData() {
		return result.list;
	}

	@Override
	public int getTotalRecord() {
		return parseInt(result.totalResults);
	}
}
