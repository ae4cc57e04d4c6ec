/*
 * Holds one news item. Its id is an int, so a missing id reads as 0; the title, image, content,
 * top flag and add time are strings.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A news item in the news lists. */
public class News {
	private int newsId;
	private String newsTitle;
	private String newsImage;
	private String newsContent;
	private String newsIsDisTop;
	private String newsAddTime;

	public int getNewsId() { return newsId; }
	public String getNewsTitle() { return newsTitle; }
	public String getNewsImage() { return newsImage; }
	public String getNewsContent() { return newsContent; }
	public String getNewsIsDisTop() { return newsIsDisTop; }
	public String getNewsAddTime() { return newsAddTime; }
}
