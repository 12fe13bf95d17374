package com.talletra.economic.data;

import java.io.Serializable;

/**
 * A video's detail: stream is the address to play, share the link to share.
 */
public class VideoDetailResult implements Serializable {

	public String id;
	public String title;
	public String thumb;
	public String stream;
	public String share;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getStream() {
		return stream;
	}

	public String getShare() {
		return share;
	}
}
