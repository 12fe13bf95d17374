// Stand-in for the outside recogniser SDK: its error, and the error text it hands to listeners.
package com.lorvovex.rec.sdk.utils;

import org.json.JSONException;
import org.json.JSONObject;

public class LorvoVexException extends Exception {

	/** {"code":2000,"msg":"record init error"} */
	public static String toErrorString(int code, String msg) {
		try {
			return new JSONObject().put("code", code).put("msg", msg).toString();
		} catch (JSONException e) {
			return code + ": " + msg;
		}
	}
}
