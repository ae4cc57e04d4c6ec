package com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.view.View;
import android.widget.ListView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity.GoodsDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

import java.net.ServerSocket;

public class BargainsTest extends AppTest {
	private MainActivity main;

	private View bargains() {
		main = start(MainActivity.class);
		main.findViewById(R.id.weiboTab2).performClick();
		return fragmentView(main, BargainsFragment.class.getName()).findViewById(R.id.pull_refresh_list);
	}

	// Job 5: the grid opens the bargains, goods of kind "5" only (ids 7 to 12); a row opens its details with its shop
	@Test
	public void bargainGoods() {
		ListView list = rows(bargains(), 5);
		StringBuilder ids = new StringBuilder();
		for (int i = 0; i < 5; i++) {
			ids.append(AppTest.<Goods>row(list, i).getGoods_id()).append(' ');
		}
		assertEquals("7 8 9 10 11 ", ids.toString());
		clickRow(list, 1);
		GoodsDetailsActivity d = start(GoodsDetailsActivity.class, next(main));
		assertEquals("有机大米五公斤", textOf(d, R.id.goodNameText));
		waitFor(() -> "粤香茶楼".equals(textOf(d, R.id.businessNameText)));
	}

	// Job 5 errors: the app left while the goods (and the main tab's news) load: their late failures show no toast
	@Test
	public void leftWhileLoading() throws Exception {
		try (ServerSocket server = hang()) {
			ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
			c.get().findViewById(R.id.weiboTab2).performClick();
			fragmentView(c.get(), BargainsFragment.class.getName());
			c.pause().stop().destroy();
		} finally {
			startServer();
		}
		finishRequests();
		assertNull(toast());
	}

	// Paging of the bargains (6 of kind "5")
	@Test
	public void paging() {
		checkPaging(bargains(), 6, "获取特价商品失败");
	}
}
