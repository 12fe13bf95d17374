package com.talletra.economic.data;

import com.talletra.economic.afinal.annotation.sqlite.Id;


/**
 * Paged reply of order_list_req: result {totalResults, list of Item}.
 */
public class MineOrderModel extends AbsResultPager<MineOrderModel.Item> {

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
