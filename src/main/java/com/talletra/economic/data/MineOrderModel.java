package com.talletra.economic.data;

import com.talletra.economic.afinal.annotation.sqlite.Id;

import java.util.ArrayList;

/**
 * Paged reply of order_list_req: result {totalResults, list of Item}.
 */
public class MineOrderModel extends AbsPager<MineOrderModel.Item> {

	public Body result;

	public static class Body {
		public String totalResults;
		public ArrayList<Item> list;
	}

	@Override
	public ArrayList<Item> getData() {
		return result.list;
	}

	@Override
	public int getTotalRecord() {
		return parseInt(result.totalResults);
	}

	/**
	 * One of my orders: order_tag is the state code ("0001" unpaid, ...), order_des its text.
	 */
	public static class Item {
		@Id
		public int aid;
		public String orderId;
		public String order_tag;
		public String order_des;
		public String refundStatus;
		public String merchantName;
		public String prodName;
		public String prodImg;
		public String prodTotalPrice;
		public String orderDate;
	}
}
