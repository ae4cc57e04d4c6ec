/*
 * Drives the splash screen against the local test server. One test does a full index load that
 * fills Globals and reaches MainActivity, and the other makes two failing requests that must still
 * move on.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CompressUtils;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.MD5;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

public class StartTest extends AppTest {
	private static int logoWidth() {
		// Expects Globals.companyLogo to hold a BitmapDrawable once loading is done.
		return ((BitmapDrawable) Globals.companyLogo).getBitmap().getWidth();
	}

	// Job 1: the index fills Globals (ads, tab icons, the logo served, then taken from its cache) and the splash moves on to MainActivity
	@Test
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void loadsIndexAndMovesOn() {
		String url = System.getProperty("app.server.url");
		// Cleared first so that the asserts see only what this load stores; these static lists
		// outlive earlier tests.
		Globals.companyLogo = null;
		Globals.newsAdList.clear();
		Globals.videoAdList.clear();
		LoadingActivity loading = start(LoadingActivity.class);
		assertEquals(MainActivity.class.getName(), waitNext(loading).getComponent().getClassName());
		assertTrue(loading.isFinishing());
		assertEquals(2, Globals.newsAdList.size());
		assertEquals(url + "news.html", Globals.newsAdList.get(0).getLinkAdd());
		assertEquals(url + "img/ad.png", Globals.videoAdList.get(0).getImageAdd());
		assertEquals(url + "img/tab.png", Globals.newsTabIconUrl);
		assertEquals(url + "ad.html", Globals.bottomAd.getLinkAdd());
		assertEquals(320, logoWidth());
		// Writes a 7x7 picture under the MD5 of the logo address, the name the cache uses. The
		// second load then yields width 7 instead of 320, which shows the cached file is used.
		CompressUtils.compressPicture(Bitmap.createBitmap(7, 7, Bitmap.Config.ARGB_8888), MD5.getMD5Code(url + "img/logo.png"),
				Bitmap.CompressFormat.PNG, 100);
		Globals.companyLogo = null;
		waitNext(start(LoadingActivity.class));
		assertEquals(7, logoWidth());
	}

	// Job 1 rules: a failed index request still moves on, with its toast; a status other than "0" shows the server's message and moves on too
	@Test
	public void failedIndex() throws Exception {
		String url = System.getProperty("app.server.url");
		try {
			// Nothing answers on port 1 here, so the index request fails with a connection error.
			System.setProperty("app.server.url", "http://127.0.0.1:1/");
			LoadingActivity loading = start(LoadingActivity.class);
			assertEquals(MainActivity.class.getName(), waitNext(loading).getComponent().getClassName());
			assertEquals("获取首页数据失败", toast());
			System.setProperty("app.server.url", url + "x/");
			LoadingActivity other = start(LoadingActivity.class);
			waitFor(() -> "未知接口：x/AppIndexInteface".equals(toast()));
			assertEquals(MainActivity.class.getName(), waitNext(other).getComponent().getClassName());
		} finally {
			// Restores the server address after either case changed it.
			startServer();
		}
	}
}
