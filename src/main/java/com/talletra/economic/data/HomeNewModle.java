package com.talletra.economic.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A home section (home/firstCategory, version 1.9.4). type picks the row layout ("rank", "circle",
 * "list", "rect"); model is the kind of content its entries open.
 */
public class HomeNewModle implements Serializable {

	public String name;
	public String thumb;
	public String type;
	public String model;
	public ArrayList<Data> data;

	public String getName() {
		return name;
	}

	public String getThumb() {
		return thumb;
	}

	public String getType() {
		return type;
	}

	public String getModel() {
		return model;
	}

	public ArrayList<Data> getData() {
		return data;
	}

	/**
	 * An entry of a section; the same item as a TopicNews, which is what the pictures screen
	 * reads it as.
	 */
	public static class Data extends TopicNews {
	}
}
