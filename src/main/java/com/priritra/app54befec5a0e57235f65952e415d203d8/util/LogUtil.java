/*
 * Thin wrappers over android.util.Log. The one-argument error logs under the fixed tag "AppModel"
 * and the others take their own tag.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.util;

import android.util.Log;

public final class LogUtil {
	private static final String TAG = "AppModel";

	public static void debug(String tag, String msg) {
		Log.d(tag, msg);
	}

	public static void error(String msg) {
		Log.e(TAG, msg);
	}

	public static void error(String tag, String msg) {
		Log.e(tag, msg);
	}
}
