package com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;

import org.junit.Test;

public class StartTest extends AppTest {
	// Job 1: the index fills Globals (ads, tab icons) and the splash moves on to MainActivity
	@Test
	public void loadsIndexAndMovesOn() {
		Globals.newsAdList.clear();
		Globals.videoAdList.clear();
		LoadingActivity loading = start(LoadingActivity.class);
		assertEquals(MainActivity.class.getName(), waitNext(loading).getComponent().getClassName());
		assertTrue(loading.isFinishing());
		assertEquals(2, Globals.newsAdList.size());
		assertEquals("http://www.server.example/news.html", Globals.newsAdList.get(0).getLinkAdd());
		assertEquals("http://www.server.example/img/ad_video.png", Globals.videoAdList.get(0).getImageAdd());
		assertEquals("http://www.server.example/img/tab_news.png", Globals.newsTabIconUrl);
		assertEquals("http://www.server.example/ad.html", Globals.bottomAd.getLinkAdd());
	}

	// Job 1 rules: a failed index request still moves on, with its toast; a status other than "0" shows the server's message
	@Test
	public void failedIndex() throws Exception {
		String url = System.getProperty("app.server.url");
		try {
			System.setProperty("app.server.url", "http://127.0.0.1:1/");
			LoadingActivity loading = start(LoadingActivity.class);
			assertEquals(MainActivity.class.getName(), waitNext(loading).getComponent().getClassName());
			assertEquals("获取首页数据失败", toast());
			System.setProperty("app.server.url", url + "x/");
			start(LoadingActivity.class);
			waitFor(() -> "未知接口：x/AppIndexInteface".equals(toast()));
		} finally {
			startServer();
		}
	}
}
