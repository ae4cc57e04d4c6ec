/*
 * Holds one comment's four strings: author name, author image, add time and text. The add time
 * stays a string, so no date parsing happens here.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A comment with its author's name and head image. */
public class Comment {
	private String accountUserName;
	private String accountUserImage;
	private String commentAddTime;
	private String commentText;

	public String getAccountUserName() { return accountUserName; }
	public String getAccountUserImage() { return accountUserImage; }
	public String getCommentAddTime() { return commentAddTime; }
	public String getCommentText() { return commentText; }
}
