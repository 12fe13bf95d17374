package com.talletra.economic.data;

/**
 * A row of a treasure's leaderboard: who answered and how many questions ("1" to "3") they got.
 */
public class BabyHeroesModle {

	public String username;
	public String head_picture;
	public String phone;
	public String answercount;

	public String getUsername() {
		return username;
	}

	public String getHead_picture() {
		return head_picture;
	}

	public String getPhone() {
		return phone;
	}

	public String getAnswercount() {
		return answercount;
	}
}
