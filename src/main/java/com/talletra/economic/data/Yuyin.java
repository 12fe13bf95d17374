package com.talletra.economic.data;

/**
 * A voice report near the user's location; msg is the audio file's address.
 */
public class Yuyin {

	public String msg;

	public String getMsg() {
		return msg;
	}
}
