package com.talletra.economic.data;

import java.io.Serializable;

/**
 * A treasure of the treasure hunt: its prize, dates, where to collect it, and the three questions
 * with their answers. secondes is the time allowed to answer, in seconds; isanswer is "1" once the
 * user has tried it.
 */
public class BabyDataModle implements Serializable {

	public String id;
	public String title;
	public String thumb;
	public String description;
	public String start_time;
	public String end_time;
	public String getend_time;
	public String address;
	public String phone;
	public String isanswer;
	public String secondes;
	public String question_one;
	public String answer_one;
	public String question_two;
	public String answer_two;
	public String question_three;
	public String answer_three;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDescription() {
		return description;
	}

	public String getStart_time() {
		return start_time;
	}

	public String getEnd_time() {
		return end_time;
	}

	public String getGetend_time() {
		return getend_time;
	}

	public String getAddress() {
		return address;
	}

	public String getPhone() {
		return phone;
	}

	public String getIsanswer() {
		return isanswer;
	}

	public void setIsanswer(String isanswer) {
		this.isanswer = isanswer;
	}

	public String getSecondes() {
		return secondes;
	}

	public String getQuestion_one() {
		return question_one;
	}

	public String getAnswer_one() {
		return answer_one;
	}

	public String getQuestion_two() {
		return question_two;
	}

	public String getAnswer_two() {
		return answer_two;
	}

	public String getQuestion_three() {
		return question_three;
	}

	public String getAnswer_three() {
		return answer_three;
	}
}
