/*
 * A mutable record for one reply: who wrote it (user_id, username), whom it answers (reply_uid,
 * reply_username), the message, a type, a path, a reply type and a creation time, all held as
 * strings. The fields are public and also have plain getters and setters, so both routes read and
 * write the same values.
 */
package com.talletra.economic.blog;

public class Blog_reply {

	public String id;
	public String reply_username;
	public String msg;
	public String user_id;
	public String reply_uid;

	public void setId(String id) {
		this.id = id;
	}

	public void setReply_username(String reply_username) {
		this.reply_username = reply_username;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setUser_id(String user_id) {
		this.user_id = user_id;
	}

	public void setReply_uid(String reply_uid) {
		this.reply_uid = reply_uid;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public void setReply_type(String reply_type) {
		this.reply_type = reply_type;
	}

	public void setCreate_time(String create_time) {
		this.create_time = create_time;
	}

	public void setUsername(String username) {
		this.username = username;
	}

	/**
	 * These fields are declared after the setters that assign them. Java resolves fields
	 * regardless of declaration order.
	 */
	public String type;
	public String path;
	public String reply_type;
	public String create_time;
	public String username;

	public String getId() {
		return id;
	}

	public String getUser_id() {
		return user_id;
	}

	public String getReply_uid() {
		return reply_uid;
	}

	public String getMsg() {
		return msg;
	}

	public String getType() {
		return type;
	}

	public String getPath() {
		return path;
	}

	public String getReply_type() {
		return reply_type;
	}

	public String getCreate_time() {
		return create_time;
	}

	public String getUsername() {
		return username;
	}

	public String getReply_username() {
		return reply_username;
	}

}
