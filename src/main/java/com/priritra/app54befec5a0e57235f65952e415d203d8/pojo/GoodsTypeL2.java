/*
 * Holds a second-level goods type's id, name and next-level flag; the flag is a string, not a
 * boolean.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

import java.io.Serializable;

/** A second-level goods type. */
public class GoodsTypeL2 implements Serializable {
	private String productType_id;
	private String productType_name;
	private String isNextLevel;

	public String getProductType_id() { return productType_id; }
	public String getProductType_name() { return productType_name; }
	public String getIsNextLevel() { return isNextLevel; }
}
