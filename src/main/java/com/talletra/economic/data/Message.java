package com.talletra.economic.data;

/**
 * One message of a board, a live room, a comment thread or the voice traffic map. type is the
 * content kind ("char", "img", "mp3", "file"); content is the text or the uploaded file's path.
 */
public class Message {

	public String uid;
	public String name;
	public String content;
	public String cmtType;
	public String type;
	/** Seconds since the epoch. */
	public int time;
	public double lat;
	public double lng;

	public String getContent() {
		return content;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
