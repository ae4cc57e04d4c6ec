package cn.sharesdk.framework;

import android.content.Context;

/** A stand-in for ShareSDK (a sharing service, not rebuilt): the app only starts and stops it; both do nothing. */
public class ShareSDK {

	public static void initSDK(Context context) {
	}

	public static void stopSDK(Context context) {
	}
}
