/*
 * Holds a member's seven shipping fields: name, phone, province, city, district, address and code,
 * read through getters only. The field names are kept exactly as they stand, so a name-based
 * parser such as Gson can fill them.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

import java.io.Serializable;

/** A member's account info: the shipping details that OrderActivity checks and ModifyShippingInfoActivity edits. */
public class AccountInfo implements Serializable {
	/**
	 * Renaming any of these fields would break name-based parsing. Every field must stay
	 * serializable; all are strings.
	 */
	private String user_shippingName;
	private String user_shippingPhone;
	private String user_shippingProvince;
	private String user_shippingCity;
	private String user_shippingDistrict;
	private String user_shippingAddress;
	private String user_shippingCode;

	public String getUser_shippingName() { return user_shippingName; }
	public String getUser_shippingPhone() { return user_shippingPhone; }
	public String getUser_shippingProvince() { return user_shippingProvince; }
	public String getUser_shippingCity() { return user_shippingCity; }
	public String getUser_shippingDistrict() { return user_shippingDistrict; }
	public String getUser_shippingAddress() { return user_shippingAddress; }
	public String getUser_shippingCode() { return user_shippingCode; }
}
