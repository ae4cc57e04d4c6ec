/*
 * Holds a shop's eight strings: id, name, logo, description, address, phone, contact name and
 * contact mobile, read through getters only. The casing is mixed, as in shop_Name and shop_desc,
 * and a name-based parser needs it exactly as it is.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A business (shop): hot business rows and company details. */
public class Business {
	private String shop_id;
	private String shop_Name;
	private String shop_logo;
	private String shop_desc;
	private String shop_Address;
	private String shop_Phone;
	private String shop_linkName;
	private String shop_linkMobileNum;

	public String getShop_id() { return shop_id; }
	public String getShop_Name() { return shop_Name; }
	public String getShop_logo() { return shop_logo; }
	public String getShop_desc() { return shop_desc; }
	public String getShop_Address() { return shop_Address; }
	public String getShop_Phone() { return shop_Phone; }
	public String getShop_linkName() { return shop_linkName; }
	public String getShop_linkMobileNum() { return shop_linkMobileNum; }
}
