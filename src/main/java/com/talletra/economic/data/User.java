package com.talletra.economic.data;

import java.io.Serializable;

/**
 * The signed-in user or another user's profile. Kept as JSON under "key:user" and passed between
 * screens as a Serializable extra.
 */
public class User implements Serializable, Cloneable {

	public String uid;
	public String account;
	public String pwd;
	public String tel;
	public String name;
	public String head;
	/** 1 male, 2 female, 0 not set. */
	public int gender;
	public String birthday;
	public String address;
	public String signature;
	public String role_id;
	/** "1" when the signed-in user follows this user. */
	public String isfriend;
	public String cfbackimg;
	public String mine_signtime;
	public String mine_published;
	public String mine_concern;
	public String fans;

	public String getUid() {
		return uid;
	}

	public String getAccount() {
		return account;
	}

	public void setAccount(String account) {
		this.account = account;
	}

	public String getPwd() {
		return pwd;
	}

	public void setPwd(String pwd) {
		this.pwd = pwd;
	}

	public String getTel() {
		return tel;
	}

	public void setTel(String tel) {
		this.tel = tel;
	}

	public String getName() {
		return name;
	}

	public String getHead() {
		return head;
	}

	public int getGender() {
		return gender;
	}

	public String getBirthday() {
		return birthday;
	}

	public String getAddress() {
		return address;
	}

	public String getSignature() {
		return signature;
	}

	public String getIsfriend() {
		return isfriend;
	}

	public String getCfbackimg() {
		return cfbackimg;
	}

	public String getMine_signtime() {
		return mine_signtime;
	}

	public String getMine_published() {
		return mine_published;
	}

	public String getMine_concern() {
		return mine_concern;
	}

	public String getFans() {
		return fans;
	}

	/**
	 * A field-by-field copy, kept to tell which profile fields were edited.
	 */
	public User copy() {
		try {
			return (User) clone();
		} catch (CloneNotSupportedException e) {
			throw new AssertionError(e);
		}
	}
}
