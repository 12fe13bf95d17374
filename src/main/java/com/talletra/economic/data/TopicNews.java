package com.talletra.economic.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * One entry of a news, topic or city-focus list. type says what it opens ("article", "vod",
 * "link", "pictures"); a "pictures" entry carries its images in pictures, each with a thumb and a
 * description.
 */
public class TopicNews implements Serializable {

	public String id;
	public String catid;
	public String type;
	public String title;
	public String thumb;
	public String description;
	public String published;
	public String time;
	public String commentCount;
	/** Review state of the user's own post: 1 passed. */
	public int status;
	public ArrayList<TopicNews> pictures;

	public String getId() {
		return id;
	}

	public String getType() {
		return type;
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

	public String getPublished() {
		return published;
	}

	public String getCommentCount() {
		return commentCount;
	}

	public int getStatus() {
		return status;
	}
}
