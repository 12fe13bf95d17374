package com.talletra.economic.data;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * A shop on the map (lat, lng): its photos (thumb), its goods and the dish it puts up for the vote.
 */
public class MerchantInfo implements Serializable {

	public int id;
	public String name;
	public String address;
	public String tel;
	public double lat;
	public double lng;
	public ArrayList<String> thumb;
	public ArrayList<Goods> goods;
	public SpecialDishes special_dishes;

	public int getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getAddress() {
		return address;
	}

	public String getTel() {
		return tel;
	}

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public ArrayList<String> getThumb() {
		return thumb;
	}

	public ArrayList<Goods> getGoods() {
		return goods;
	}

	public static class Goods implements Serializable {
		public String goods_title;
		public String goods_price;
		public String goods_src_price;
		public ArrayList<String> goods_pic;
	}

	/**
	 * The dish up for the vote: sid is what a vote names, praise_num its votes so far, today 1 when
	 * it is today's dish.
	 */
	public static class SpecialDishes implements Serializable {
		public int sid;
		public String goods_title;
		public String praise_num;
		public int today;
		public String reason;
	}
}
