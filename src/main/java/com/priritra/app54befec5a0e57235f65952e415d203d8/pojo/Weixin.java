/*
 * Holds one article row of the weixin list (title, title image address, date text and article
 * address), which callers read through its four getters.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A weixin article in the weixin list. */
public class Weixin {
	private String weiXinTitle;
	private String weiXinTitleImgUrl;
	private String weiXinDate;
	private String weiXinUrl;

	public String getWeiXinTitle() { return weiXinTitle; }
	public String getWeiXinTitleImgUrl() { return weiXinTitleImgUrl; }
	public String getWeiXinDate() { return weiXinDate; }
	public String getWeiXinUrl() { return weiXinUrl; }
}
