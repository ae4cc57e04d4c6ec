/*
 * Holds one goods item as seventeen strings read through getters. They are the id, name,
 * introduction, a main picture plus five numbered pictures, price, preferential, postage, buy
 * count, detail, buy information, a distribution flag and the shop id. Being Serializable, every
 * field must stay serializable.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

import java.io.Serializable;

/** Group-purchase / bargain goods. */
public class Goods implements Serializable {
	private String goods_id;
	private String goods_name;
	private String goods_introduce;
	/**
	 * goods_picture is separate from the five numbered pictures, goods_picture1 to goods_picture5;
	 * none of them is checked for null or empty here.
	 */
	private String goods_picture;
	private String goods_picture1;
	private String goods_picture2;
	private String goods_picture3;
	private String goods_picture4;
	private String goods_picture5;
	/**
	 * Price, preferential, postage and buy count are strings, so any arithmetic first needs
	 * parsing, for example "12.50" into a number.
	 */
	private String goods_price;
	private String goods_preferential;
	private String goods_postage;
	private String goods_buyNum;
	private String goods_detail;
	private String goods_buyInformation;
	private String goods_isdistribution;
	private String goods_shopID;

	public String getGoods_id() { return goods_id; }
	public String getGoods_name() { return goods_name; }
	public String getGoods_introduce() { return goods_introduce; }
	public String getGoods_picture() { return goods_picture; }
	public String getGoods_picture1() { return goods_picture1; }
	public String getGoods_picture2() { return goods_picture2; }
	public String getGoods_picture3() { return goods_picture3; }
	public String getGoods_picture4() { return goods_picture4; }
	public String getGoods_picture5() { return goods_picture5; }
	public String getGoods_price() { return goods_price; }
	public String getGoods_preferential() { return goods_preferential; }
	public String getGoods_postage() { return goods_postage; }
	public String getGoods_buyNum() { return goods_buyNum; }
	public String getGoods_detail() { return goods_detail; }
	public String getGoods_buyInformation() { return goods_buyInformation; }
	public String getGoods_isdistribution() { return goods_isdistribution; }
	public String getGoods_shopID() { return goods_shopID; }
}
