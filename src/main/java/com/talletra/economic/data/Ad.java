/*
 * Holder for one advertisement entry, with every value kept as a string, including the time,
 * interval and online and offline times.
 */
package com.talletra.economic.data;

public class Ad {
	
	public String time;
	public String relationId;
	public String type;
	public String name;
	public String url;
	public String interval;
	public String backParam;
	public String imgBig;
	public String text;
	public String relationTitle;
	public String imgSmall;
	
	public String onlineTime;
	public String offlineTime;
	public String video;

}
