/*
 * Holds process-wide state that the screens share: the app id sent with requests, the image
 * loader, two Gson parsers, the preferences wrapper, and the ads, logo and tab icon URLs that are
 * filled while the app loads. init must run before anything reads preferencesUtils or displays an
 * image. It creates the PreferencesUtils for the context and configures the singleton ImageLoader
 * with defaults that show a stub drawable while loading and cache in memory and on disc. The ad
 * lists start out empty rather than null, so readers can test isEmpty directly.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8;

import android.content.Context;
import android.graphics.drawable.Drawable;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.PreferencesUtils;

import java.util.ArrayList;
import java.util.List;

/**
 * State the screens share; init runs once from AppModel7Application.
 */
public final class Globals {
	/** The app's id, sent as AppUserID with every request. */
	public static final String appUserId = "1";

	/**
	 * This is the library singleton, and it must be configured by init before it can display
	 * images.
	 */
	public static final ImageLoader imageLoader = ImageLoader.getInstance();
	/** gson parses the App* interfaces' replies, GSON2 the Pay* ones (goods, shops, orders). */
	public static final Gson gson = new Gson();
	public static final Gson GSON2 = new Gson();
	/**
	 * Null until init runs.
	 */
	public static PreferencesUtils preferencesUtils;

	/** Filled by LoadingActivity from the app index. */
	public static Drawable companyLogo;
	public static Ad bottomAd;
	public static List<Ad> newsAdList = new ArrayList<Ad>();
	public static List<Ad> weiboAdList = new ArrayList<Ad>();
	public static List<Ad> weixinAdList = new ArrayList<Ad>();
	public static List<Ad> companyAdList = new ArrayList<Ad>();
	public static List<Ad> productAdList = new ArrayList<Ad>();
	public static List<Ad> supplyAdList = new ArrayList<Ad>();
	public static List<Ad> videoAdList = new ArrayList<Ad>();
	public static String newsTabIconUrl;
	public static String productTabIconUrl;
	public static String supplyTabIconUrl;
	public static String weiboTabIconUrl;

	/**
	 * Call this before any screen touches preferencesUtils or imageLoader, because both depend on
	 * what it sets up here.
	 */
	public static void init(Context context) {
		preferencesUtils = new PreferencesUtils(context);
		DisplayImageOptions options = new DisplayImageOptions.Builder()
				.showStubImage(CommonUtils.getDefaultDrawableId())
				.cacheInMemory().cacheOnDisc().build();
		imageLoader.init(new ImageLoaderConfiguration.Builder(context).defaultDisplayImageOptions(options).build());
	}
}
