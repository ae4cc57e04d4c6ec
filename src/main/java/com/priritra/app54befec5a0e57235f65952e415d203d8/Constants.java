package com.priritra.app54befec5a0e57235f65952e415d203d8;

public final class Constants {
	/** Folder, under external storage, for the photos RegisterActivity takes. */
	public static final String PHOTO_DIR = "AppModel7/photo";
}
