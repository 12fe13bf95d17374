package com.talletra.economic.syntec;

/**
 * One recognition result: the reply's status (code, msg, version), its result_type, and the
 * matched item (acrid, title, play_offset).
 */
public class Shibie_Guanggao {

	private String code;
	private String msg;
	private String version;
	private String result_type;
	private String acrid;
	private String title;
	private String play_offset;

	public void setCode(String code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setVersion(String version) {
		this.version = version;
	}

	public void setResult_type(String result_type) {
		this.result_type = result_type;
	}

	public void setAcrid(String acrid) {
		this.acrid = acrid;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setPlay_offset(String play_offset) {
		this.play_offset = play_offset;
	}
}
