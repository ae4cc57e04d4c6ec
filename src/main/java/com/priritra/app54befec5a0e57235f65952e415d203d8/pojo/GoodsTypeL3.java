/*
 * Holds a third-level goods type's id and name; unlike the upper levels, it has no next-level
 * flag.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A third-level goods type. */
public class GoodsTypeL3 {
	private String productType_id;
	private String productType_name;

	public String getProductType_id() { return productType_id; }
	public String getProductType_name() { return productType_name; }
}
