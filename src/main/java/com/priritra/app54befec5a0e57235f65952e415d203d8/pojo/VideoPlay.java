/*
 * Holds one video's description, picture, creation date and URL, all as strings; the date is not
 * parsed here.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.pojo;

/** A video in the video list. */
public class VideoPlay {
	private String video_desc;
	private String video_picture;
	private String video_createDate;
	private String video_url;

	public String getVideo_desc() { return video_desc; }
	public String getVideo_picture() { return video_picture; }
	public String getVideo_createDate() { return video_createDate; }
	public String getVideo_url() { return video_url; }
}
