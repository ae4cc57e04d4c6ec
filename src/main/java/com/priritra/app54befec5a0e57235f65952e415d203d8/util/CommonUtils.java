package com.priritra.app54befec5a0e57235f65952e415d203d8.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class CommonUtils {
	private static final Pattern MILLIS = Pattern.compile("-?\\d{10,}");

	/**
	 * The server sends times as "/Date(millis)/"; they are shown as "yyyy-MM-dd HH:mm". Text
	 * without such a number is returned as it is.
	 */
	public static String formatDate(String date) {
		Matcher m = MILLIS.matcher(date == null ? "" : date);
		return m.find() ? new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.CHINA).format(new Date(Long.parseLong(m.group()))) : date;
	}

	/** Sizes a list thumbnail to 80x60 dp. */
	public static void setImageView(Context context, ImageView imageView, float density) {
		ViewGroup.LayoutParams lp = imageView.getLayoutParams();
		lp.width = (int) (80 * density);
		lp.height = (int) (60 * density);
		imageView.setLayoutParams(lp);
	}

	/** Shows the picture at url, or defaultResId while loading, for an empty url and on failure. */
	public static void setImageView(Context context, ImageView imageView, String url, int defaultResId) {
		if (TextUtils.isEmpty(url)) {
			imageView.setImageResource(defaultResId);
			return;
		}
		DisplayImageOptions options = new DisplayImageOptions.Builder().showStubImage(defaultResId)
				.showImageForEmptyUri(defaultResId).showImageOnFail(defaultResId)
				.cacheInMemory().cacheOnDisc().build();
		Globals.imageLoader.displayImage(url, imageView, options);
	}

	public static int getDefaultDrawableId() {
		return R.drawable.ic_product_details_image_default;
	}

	/** A new, not yet written jpg file in dir under external storage; null if dir can't be made. */
	public static File getOutputImageFile(String dir) {
		File folder = new File(Environment.getExternalStorageDirectory(), dir);
		if (!folder.isDirectory() && !folder.mkdirs()) {
			return null;
		}
		return new File(folder, "IMG_" + System.currentTimeMillis() + ".jpg");
	}
}
