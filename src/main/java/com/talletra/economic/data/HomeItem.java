package com.talletra.economic.data;

import java.util.ArrayList;

/**
 * A home section of the older home list (home/firstCategory): cid is the topic it opens, type
 * picks the row layout ("rank", "list", ...), data are its entries.
 */
public class HomeItem {

	public String cid;
	public String name;
	public String thumb;
	public String type;
	public ArrayList<TopicNews> data;

	public String getCid() {
		return cid;
	}

	public String getName() {
		return name;
	}

	public String getThumb() {
		return thumb;
	}

	public String getType() {
		return type;
	}

	public ArrayList<TopicNews> getData() {
		return data;
	}
}
