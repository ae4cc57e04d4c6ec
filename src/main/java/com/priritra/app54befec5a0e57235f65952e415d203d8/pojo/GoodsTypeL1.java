/*
 * Holds a first-level goods type. Unlike the level-two and level-three types, it has a
 * constructor, so code can build one directly from six strings.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

import java.io.Serializable;

/** A first-level goods type (a group-purchase tab). */
public class GoodsTypeL1 implements Serializable {
	private String productType_id;
	private String productType_parentId;
	private String productType_name;
	private String productType_picture;
	private String productType_sort;
	private String isNextLevel;

	/**
	 * Stores all six arguments as given. Parent id, picture and sort have no getters, so they are
	 * kept but not read through this class.
	 */
	public GoodsTypeL1(String productType_id, String productType_parentId, String productType_name, String productType_picture, String productType_sort, String isNextLevel) {
		this.productType_id = productType_id;
		this.productType_parentId = productType_parentId;
		this.productType_name = productType_name;
		this.productType_picture = productType_picture;
		this.productType_sort = productType_sort;
		this.isNextLevel = isNextLevel;
	}

	public String getProductType_id() { return productType_id; }
	public String getProductType_name() { return productType_name; }
	public String getIsNextLevel() { return isNextLevel; }
}
