/*
 * Holds one weibo post. Its source is an int, so a missing value reads as 0, while the content,
 * add time, top flag, id and URL are strings.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

import java.io.Serializable;

/** A weibo post. */
public class Weibo implements Serializable {
	private int weiBoSource;
	private String weiBoContent;
	private String weiBoAddTime;
	private String weiBoIsDisTop;
	private String weiBoId;
	private String weiBoUrl;

	public int getWeiBoSource() { return weiBoSource; }
	public String getWeiBoContent() { return weiBoContent; }
	public String getWeiBoAddTime() { return weiBoAddTime; }
	public String getWeiBoIsDisTop() { return weiBoIsDisTop; }
	public String getWeiBoId() { return weiBoId; }
	public String getWeiBoUrl() { return weiBoUrl; }
}
