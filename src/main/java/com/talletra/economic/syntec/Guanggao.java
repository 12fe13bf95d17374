package com.talletra.economic.syntec;

import com.talletra.economic.data.LiveProgram;

/**
 * A listen-list item as this package reads it from ListenAd (the same item as data.LiveProgram),
 * with its audio path, link and type; also a row of the local listen history.
 */
public class Guanggao extends LiveProgram {

	private String path;
	private String link;
	private String type;

	public Guanggao() {
	}

	/**
	 * Arguments in the column order of the history table: contentid, detail, title, thumb, type,
	 * audio_path, link.
	 */
	public Guanggao(String id, String detail, String title, String thumb, String type, String path,
			String link) {
		this.id = id;
		this.detail = detail;
		this.title = title;
		this.thumb = thumb;
		this.type = type;
		this.path = path;
		this.link = link;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setThumb(String thumb) {
		this.thumb = thumb;
	}

	public void setDetail(String detail) {
		this.detail = detail;
	}

	public String getPath() {
		return path;
	}

	public void setPath(String path) {
		this.path = path;
	}

	public String getLink() {
		return link;
	}

	public void setLink(String link) {
		this.link = link;
	}

	public String getType() {
		return type;
	}

	public void setType(String type) {
		this.type = type;
	}
}
