package com.talletra.economic.data;

/**
 * A user in the signed-in user's follow or fans list.
 */
public class RelationshipModle {

	public String user_id;
	public String username;
	public String head_picture;
	public String signature;

	public String getUser_id() {
		return user_id;
	}

	public String getUsername() {
		return username;
	}

	public String getHead_picture() {
		return head_picture;
	}

	public String getSignature() {
		return signature;
	}
}
