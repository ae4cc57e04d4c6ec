package com.priritra.app54befec5a0e57235f65952e415d203d8.app;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.nearby.fragment.NearbyFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.video.fragment.VideoFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weixin.activity.WeixinDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weixin.fragment.WeixinFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Business;

import org.junit.Test;

public class MediaTabsTest extends AppTest {
	/** Clicks the view (a grid cell or a bottom tab) and gives the list of the section it shows. */
	private static View open(MainActivity main, int id, Class<?> section) {
		main.findViewById(id).performClick();
		return fragmentView(main, section.getName()).findViewById(R.id.pull_refresh_list);
	}

	// Job 9: the weixin list (no pinned mark); a row opens WeixinDetailsActivity with the article's address in a WebView
	@Test
	public void weixin() {
		MainActivity main = start(MainActivity.class);
		ListView list = rows(open(main, R.id.productTab1, WeixinFragment.class), 5);
		assertEquals(View.GONE, list.getAdapter().getView(list.getHeaderViewsCount(), null, list).findViewById(R.id.tjImage).getVisibility());
		clickRow(list, 0);
		WeixinDetailsActivity page = start(WeixinDetailsActivity.class, next(main));
		assertEquals(System.getProperty("app.server.url") + "weixin/6", shadowOf((WebView) page.findViewById(R.id.webView)).getLastLoadedUrl());
	}

	// Job 10: the video tab pages its videos; a row opens its video address
	@Test
	public void video() {
		MainActivity main = start(MainActivity.class);
		View ptr = open(main, R.id.videoMenuTab, VideoFragment.class);
		ListView list = rows(ptr, 5);
		pull(ptr, true);
		rows(ptr, 6);
		clickRow(list, 5);
		Intent video = next(main);
		assertEquals(Intent.ACTION_VIEW, video.getAction());
		assertEquals(System.getProperty("app.server.url") + "video/1.mp4", video.getDataString());
	}

	// Job 11: the nearby tab lists businesses
	@Test
	public void nearby() {
		ListView list = rows(open(start(MainActivity.class), R.id.nearbyMenuTab, NearbyFragment.class), 5);
		assertEquals("蜀香火锅", AppTest.<Business>row(list, 0).getShop_Name());
	}

	// Jobs 2, 9-11 rules: a failed request shows each list's fail toast; a status other than "0" shows the server's message
	@Test
	public void listErrors() throws Exception {
		String url = System.getProperty("app.server.url");
		String[][] cases = { { "http://127.0.0.1:1/", "获取新闻失败", "获取微信文章失败", "获取视频失败", "获取热门商家失败" },
				{ url + "x/", "未知接口：x/AppNewsTypeListInteface", "未知接口：x/APPWeiXinInterface", "未知接口：x/APPVideoPalyInterface",
						"未知接口：x/PayQueryShopsInterface" } };
		int[] views = { R.id.productTab1, R.id.videoMenuTab, R.id.nearbyMenuTab };
		try {
			for (String[] c : cases) {
				System.setProperty("app.server.url", c[0]);
				MainActivity main = start(MainActivity.class);
				for (int i = 0; i < 4; i++) {
					if (i > 0) {
						main.findViewById(views[i - 1]).performClick();
					}
					String message = c[i + 1];
					waitFor(() -> message.equals(toast()));
				}
			}
		} finally {
			startServer();
		}
	}
}
