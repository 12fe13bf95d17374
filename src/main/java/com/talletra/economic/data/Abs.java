/*
 * Common response envelope: Gson fills the return code, error message and service name from
 * renamed JSON keys.
 */
package com.talletra.economic.data;

import com.google.gson.annotations.SerializedName;

public class Abs {
	@SerializedName("returnCode")
	public String code;
	@SerializedName("errorMsg")
	public String error;

	@SerializedName("serviceName")
	public String serviceName;

	
	/**
	 * True only when code equals the string "000000". A null code gives false because equals is
	 * called on the literal.
	 */
	public boolean isSuccess() {
		return "000000".equals(code);
	};
}
