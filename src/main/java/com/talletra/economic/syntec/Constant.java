/*
 * Holds app-wide values in one place: string keys, integer codes, play-type tags, stream addresses
 * and server endpoints. It also holds two mutable static fields for login state that any class can
 * read or write.
 */
package com.talletra.economic.syntec;

public class Constant {

	/**
	 * Callers that look values up by these strings depend on their exact text, so editing a value
	 * changes which entry they reach.
	 */
	public static final String CqConsultation = "CQ_USER_INFO";
	public static final String CqConsultationFristLogin = "CQ_USER_FRIST_INFO";
	public static final String UserFristKey="CQ_USER_FRIST_KEY";
	public static final String UserIdKey="CQ_USER_ID";
	public static final String UserNameKey="CQ_USER_NAME";
	public static final String UserPassKey="CQ_USER_PASS";
	public static final String CityValueKey="CQ_USER_CITY_KEY";
	
	/**
	 * The field names and their string values differ, so code must refer to the constants rather
	 * than retype either text.
	 */
	public static final String UPLOAD_FILTER_SHARED = "UPLOAD_WRITE_SHARED";
	public static final String UPLOAD_FILTER_SHARED_KEY="UPLOAD_WRITE_key";
	public static final String UPLOAD_FILTER = "UPLOAD_FILTER_BOARD";

	/**
	 * These are compile-time constants, so Java copies their values into calling classes when
	 * those are compiled; a changed value reaches a caller only after that caller is recompiled.
	 */
	public static final int CONSTANT_ERROR = 15;
	public static final int CONSTANT_Threth = 13;
	public static final int CONSTANT_Twli = 12;
	public static final int CONSTANT_ELEVEN = 11;
	public static final int CONSTANT_TEN = 10;
	public static final int CONSTANT_NINE = 9;
	public static final int CONSTANT_EIGHT = 8;
	public static final int CONSTANT_SEVEN = 7;
	public static final int CONSTANT_SIX = 6;
	public static final int CONSTANT_FIVE = 5;
	public static final int CONSTANT_Fourth = 14;
	public static final int CONSTANT_FOUR = 4;
	public static final int CONSTANT_THREE = 3;
	public static final int CONSTANT_TWO = 2;
	public static final int CONSTANT_ONE = 1;
	public static final int CONSTANT_ZERO = 0;
	
	/**
	 * A second, shorter set of codes: One to Seven equal CONSTANT_ONE to CONSTANT_SEVEN, but Error
	 * is 20 where CONSTANT_ERROR is 15.
	 */
	public static final int One = 1;
	public static final int Two = 2;
	public static final int Three = 3;
	public static final int Four = 4;
	public static final int Five = 5;
	public static final int Six = 6;
	public static final int Seven = 7;
	public static final int Error = 20;
	
	public final static String WX_APP_ID = "YOUR_WX_APP_ID";

	public final static String FtpUrl = "203.0.113.20";

	/**
	 * Play-type tag strings, all lower-case literals.
	 */
	public final static String WVideoPlayTypeweb = "web";

	public final static String WVideoPlayTypeVod = "vod";

	public final static String WVideoPlayTypeLive = "live";
	
	public final static String WVideoPlayTypeAudio = "audio";
	
	public final static String WVideoPlayTypeArticle = "article";
	
	public static final String WVideoPlayTypeMp3 = "mp3" ;

	/**
	 * These addresses are not final, so any class may reassign them at runtime, and readers get
	 * whatever value was last stored.
	 */
	public static String CQ_xinwen = "http://stream.example:1935/app_2/_definst_/ls_7.stream/playlist.m3u8";
	public static String CQ_music_voice = "http://stream.example:1935/app_2/_definst_/ls_8.stream/playlist.m3u8";
	public static String CQ_jiaotong = "http://stream.example:1935/app_2/_definst_/ls_14.stream/playlist.m3u8";
	public static String CQ_jingji = "http://stream.example:1935/app_2/_definst_/ls_15.stream/playlist.m3u8";
	public static String CQ_dushi = "http://stream.example:1935/app_2/_definst_/ls_21.stream/playlist.m3u8";
	public static String CQ_wenyi = "http://stream.example:1935/app_2/_definst_/ls_22.stream/playlist.m3u8";
	
	/**
	 * Process-wide login state: IsLogin starts false and uid starts null until some code assigns
	 * them, and both return to those values when the process restarts.
	 */
	public static boolean IsLogin = false;
	public static String uid;
	
	/**
	 * Register, login and logout share the AppUrl host prefix; the adapters and the detail screen
	 * build image addresses by appending a relative thumb path to AppUrl.
	 */
	public static final String RegistUrl ="http://203.0.113.10:8090/service.user.register";
	public static final String LoginUrl = "http://203.0.113.10:8090/service.user.login";
	public static final String LogoutUrl = "http://203.0.113.10:8090/service.user.logout";
	public static final String AppUrl ="http://203.0.113.10:8090";

}
