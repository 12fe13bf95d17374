package com.talletra.economic.data;

import com.talletra.economic.afinal.annotation.sqlite.Id;

/**
 * An item of a channel's listen list (ListenAd/getinfolist). Cached in the local table.
 */
public class LiveProgram {

	@Id
	public int aid;
	public String id;
	public String title;
	public String thumb;
	public String detail;

	public String getId() {
		return id;
	}

	public String getTitle() {
		return title;
	}

	public String getThumb() {
		return thumb;
	}

	public String getDetail() {
		return detail;
	}
}
