/*
 * Holds one product as six strings. productID keeps its upper-case ID spelling, and the price
 * stays text, so showing it needs no parsing but arithmetic does.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A product in the product lists and search. */
public class Product {
	private String productID;
	private String productName;
	private String productImage;
	private String productDesc;
	private String productPrice;
	private String productDisTop;

	public String getProductID() { return productID; }
	public String getProductName() { return productName; }
	public String getProductImage() { return productImage; }
	public String getProductDesc() { return productDesc; }
	public String getProductPrice() { return productPrice; }
	public String getProductDisTop() { return productDisTop; }
}
