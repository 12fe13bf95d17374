package com.talletra.economic.data;

/**
 * A button of the home menu row. type picks what it opens ("live", "news", "program",
 * "activity", "friends", ...); url is the page for a web button.
 */
public class MenuButoon {

	public String name;
	public String type;
	public String url;

	public String getName() {
		return name;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
