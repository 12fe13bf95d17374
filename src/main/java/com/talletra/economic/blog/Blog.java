package com.talletra.economic.blog;

import java.util.List;

/**
 * A post of a user's circle: its text, pictures (path, with thumbnails in thumb), who liked it
 * (prizenames) and its replies. oper is "0" when the signed-in user has not liked it yet;
 * create_time is in Unix seconds.
 */
public class Blog {

	private String id;
	private String username;
	private String msg;
	private String create_time;
	private String oper;
	private List<Blog_path> path;
	private List<Blog_path> thumb;
	private List<Blog_prizenames> prizenames;
	private List<Blog_reply> reply;

	public String getId() {
		return id;
	}

	public String getUsername() {
		return username;
	}

	public String getMsg() {
		return msg;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getOper() {
		return oper;
	}

	public List<Blog_path> getPath() {
		return path;
	}

	public List<Blog_path> getThumb() {
		return thumb;
	}

	public List<Blog_prizenames> getPrizenames() {
		return prizenames;
	}

	public List<Blog_reply> getReply() {
		return reply;
	}
}
