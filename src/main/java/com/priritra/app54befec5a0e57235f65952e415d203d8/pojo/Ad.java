package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** An ad picture and the link it opens (index ads, filled by LoadingActivity). */
public class Ad {
	private String imageAdd;
	private String linkAdd;

	public Ad() {
	}

	public Ad(String imageAdd, String linkAdd) {
		this.imageAdd = imageAdd;
		this.linkAdd = linkAdd;
	}

	public String getImageAdd() { return imageAdd; }
	public String getLinkAdd() { return linkAdd; }
	public void setImageAdd(String imageAdd) { this.imageAdd = imageAdd; }
	public void setLinkAdd(String linkAdd) { this.linkAdd = linkAdd; }
}
