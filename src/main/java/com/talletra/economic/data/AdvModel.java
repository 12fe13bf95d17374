/*
 * Holder for an advert entry, with every field stored as a string.
 */
package com.talletra.economic.data;

public class AdvModel {
	public String type;
	public String name;
	public String relationtitle;
	public String relationid;
	public String url;
	public String words;
	public String thumb;
	public String id;
}
