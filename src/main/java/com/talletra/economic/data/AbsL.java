/*
 * Response envelope whose result object wraps a list of T.
 */
package com.talletra.economic.data;

import java.util.List;

public class AbsL<T> extends Abs {

	public Result<T> result;

	public static class Result<T> {
		public List<T> list;
	}

	/**
	 * Also requires result to be present, although result.list itself may still be null.
	 */
	public boolean isSuccess() {
		return super.isSuccess() && result != null;
	}

}
