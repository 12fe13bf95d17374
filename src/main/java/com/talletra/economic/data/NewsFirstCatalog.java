/*
 * Holds a news catalog entry's id, title, type and groups strings.
 */
package com.talletra.economic.data;

public class NewsFirstCatalog {
	
	public String id;
	public String title;
	public String type;
	public String groups;

}
