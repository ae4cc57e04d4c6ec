/*
 * Holds the fuller view of one supply message: title, content, add time, image and type, plus the
 * posting account's id and link name. Its fields overlap those of Supply, but it carries no
 * sMessageID, so the message id must be known from elsewhere.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A supply/demand message's details, with the company that posted it. */
public class SupplyDetails {
	private String sMessageTitle;
	private String sMessageContent;
	private String sMessageAddTime;
	private String sMessageImage;
	private String sMessageType;
	private String accountID;
	private String accountUserLinkName;

	public String getsMessageTitle() { return sMessageTitle; }
	public String getsMessageContent() { return sMessageContent; }
	public String getsMessageAddTime() { return sMessageAddTime; }
	public String getsMessageImage() { return sMessageImage; }
	public String getsMessageType() { return sMessageType; }
	public String getAccountID() { return accountID; }
	public String getAccountUserLinkName() { return accountUserLinkName; }
}
