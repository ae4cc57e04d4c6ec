/*
 * Holds a supply message's title, content and id; the getters keep the lowercase s prefix, as in
 * getsMessageTitle.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A supply/demand message in the supply lists. */
public class Supply {
	private String sMessageTitle;
	private String sMessageContent;
	private String sMessageID;

	public String getsMessageTitle() { return sMessageTitle; }
	public String getsMessageContent() { return sMessageContent; }
	public String getsMessageID() { return sMessageID; }
}
