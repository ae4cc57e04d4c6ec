/*
 * Holds one order as thirteen strings. They are its id, price and status; the ordered goods' name,
 * introduction, picture, preferential, postage and count; and the shipping name, phone, address
 * and code.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

import java.io.Serializable;

/** An order of goods, with its shipping details. */
public class Order implements Serializable {
	/**
	 * order_status is a string, so any status check compares text.
	 */
	private String order_id;
	private String order_price;
	private String order_status;
	/**
	 * The goods fields sit flat in the order rather than in a nested Goods object, so their keys
	 * must appear at the top level of each order.
	 */
	private String goods_name;
	private String goods_introduce;
	private String goods_picture;
	private String goods_preferential;
	private String goods_postage;
	private String goods_num;
	/**
	 * There are only four shipping fields here, against seven in AccountInfo: no province, city or
	 * district.
	 */
	private String user_shippingName;
	private String user_shippingPhone;
	private String user_shippingAddress;
	private String user_shippingCode;

	public String getOrder_id() { return order_id; }
	public String getOrder_price() { return order_price; }
	public String getOrder_status() { return order_status; }
	public String getGoods_name() { return goods_name; }
	public String getGoods_introduce() { return goods_introduce; }
	public String getGoods_picture() { return goods_picture; }
	public String getGoods_preferential() { return goods_preferential; }
	public String getGoods_postage() { return goods_postage; }
	public String getGoods_num() { return goods_num; }
	public String getUser_shippingName() { return user_shippingName; }
	public String getUser_shippingPhone() { return user_shippingPhone; }
	public String getUser_shippingAddress() { return user_shippingAddress; }
	public String getUser_shippingCode() { return user_shippingCode; }
}
