package com.talletra.economic.data;

import com.talletra.economic.afinal.annotation.sqlite.Id;

/**
 * An entry of the news list; its page is news/detail?news_id=id. Cached in the local table.
 */
public class News {

	@Id
	public int aid;
	public String id;
	public String name;
	public String des;
	public String thumb;

	public String getId() {
		return id;
	}

	public String getName() {
		return name;
	}
}
