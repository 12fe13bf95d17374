package com.talletra.economic.data;

/**
 * An article's detail as the article screen and its comments read it: the NewsDetail fields, with
 * contentid as the article's id, plus the link to share.
 */
public class GraphicResult extends NewsDetail {

	public String share;

	public String getId() {
		return contentid;
	}

	public String getContent() {
		return content;
	}

	public String getPublished() {
		return published;
	}

	public String getShare() {
		return share;
	}
}
