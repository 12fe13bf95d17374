/*
 * Response envelope whose JSON "result" object is parsed into data of type T.
 */
package com.talletra.economic.data;

import com.google.gson.annotations.SerializedName;

public class AbsT<T> extends Abs {

	@SerializedName("result")
	public T data;

	/**
	 * Success also needs data to be present.
	 */
	public boolean isSuccess() {
		return super.isSuccess() && data != null;
	}
}
