package com.talletra.economic.data;

/**
 * A button of the app square. type picks what it opens ("friends", "track", "erweima", "url",
 * ...); url is the page for "url".
 */
public class ApplicationButton {

	public String title;
	public String type;
	public String url;

	public String getTitle() {
		return title;
	}

	public String getType() {
		return type;
	}

	public String getUrl() {
		return url;
	}
}
