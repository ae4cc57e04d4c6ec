/*
 * Holds the same two strings as the first-level category, but as a separate type, so the two
 * levels cannot be mixed up by type.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

import java.io.Serializable;

/** A second-level product category (passed to ProductCategoryBreadCrumbsActivity). */
public class ProductCategoryL2 implements Serializable {
	private String categoryId;
	private String categoryName;

	public String getCategoryId() { return categoryId; }
	public String getCategoryName() { return categoryName; }
}
