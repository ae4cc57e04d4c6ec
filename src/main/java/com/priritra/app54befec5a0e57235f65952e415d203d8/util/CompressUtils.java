package com.priritra.app54befec5a0e57235f65952e415d203d8.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Environment;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * A picture cache: one file per name in a folder under external storage.
 */
public final class CompressUtils {
	private static File file(String name) {
		return new File(Environment.getExternalStorageDirectory(), "AppModel7/cache/" + name);
	}

	public static boolean pictureIsExist(String name) {
		return file(name).exists();
	}

	/** The cached picture, or null if it can't be read. */
	public static Bitmap obtainPicture(String name) {
		return BitmapFactory.decodeFile(file(name).getPath());
	}

	public static void compressPicture(Bitmap bitmap, String name, Bitmap.CompressFormat format, int quality) {
		File f = file(name);
		f.getParentFile().mkdirs();
		try {
			FileOutputStream out = new FileOutputStream(f);
			bitmap.compress(format, quality, out);
			out.close();
		} catch (IOException e) {
			LogUtil.error("CompressUtils", e.toString());
		}
	}
}
