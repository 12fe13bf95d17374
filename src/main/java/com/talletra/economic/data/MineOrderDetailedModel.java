/*
 * Order detail with every value as a public snake_case string: seller and buyer contacts, the
 * order number, goods, amounts, delivery and invoice data, and delay and refund statuses and
 * reasons.
 */
package com.talletra.economic.data;

public class MineOrderDetailedModel {
	
	public String business_name;
	public String business_tel;

	public String buyer_name;
	public String buyer_tel;
	public String order_sn;
	public String goods_id;
	public String goods_name;
	public String des_content;
	public String goods_thumb;
	public String money_paid;
	public String buyer_address;
	public String des_name;
	public String des_note;
	public String order_tag;
	public String order_status;
	public String order_des;
	public String delivery_id;
	public String delivery_time;
	public String invoice_number;
	public String shipping_name;
	public String delay_result;
	public String delay_refuse_reason;
	public String delay_time;
	public String pay_back_status;
	public String add_time;
	public String refund_reason;
	public String refund_address;
	public String refund_refuse_reason;
    public String consignee_id;
    public String goods_amount;
}
