/*
 * Tests MainActivity's weibo tab, its details, source web page and comments against the test
 * server. weiboTab opens the tab and takes its first page of five rows. The paging test checks
 * that pull-up appends page 2, that pull-down reloads page 1, and that a failed pull-up leaves the
 * list as it was, restoring the server in a finally block.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.WeiboListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.SupplyTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.activity.WeiboCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.activity.WeiboDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.activity.WeiboSrcActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Weibo;

import org.junit.Test;

import java.util.Collections;

public class WeiboTest extends AppTest {

	private static ListView weiboTab(MainActivity main) {
		main.findViewById(R.id.weiboMenuTab).performClick();
		// Runs queued main-thread work so the tab's fragment is in place before its list is looked
		// up.
		shadowOf(Looper.getMainLooper()).idle();
		return rows(main.findViewById(R.id.pull_refresh_list), 5);
	}

	@Test // weibo tab -> details -> source page, comments published and listed
	public void tabDetailsSourceComments() {
		MainActivity main = start(MainActivity.class);
		ListView lv = weiboTab(main);
		clickRow(lv, 0);
		WeiboDetailsActivity d = start(WeiboDetailsActivity.class, next(main));
		assertEquals("感谢大家一年来的支持！", textOf(d, R.id.contentText));
		assertEquals("来源:新浪微博", textOf(d, R.id.srcText));
		// The source text opens WeiboSrcActivity, whose WebView loads the server's page for this
		// weibo, id 6 from the first row.
		d.findViewById(R.id.srcText).performClick();
		WeiboSrcActivity src = start(WeiboSrcActivity.class, next(d));
		assertEquals(System.getProperty("app.server.url") + "weibo/6", shadowOf((WebView) src.findViewById(R.id.webView)).getLastLoadedUrl());
		d.findViewById(R.id.btn_right).performClick();
		WeiboCommentActivity c = start(WeiboCommentActivity.class, next(d));
		// WeiboCommentActivity goes through the SupplyCommentActivity helper; the label is then
		// expected to read exactly one comment.
		SupplyTest.publish(c, "支持" + System.nanoTime());
		assertEquals("共1条评论", textOf(c, R.id.commentNumText));
	}

	@Test // BaseMainPageListFragment (weibo tab): pull-up appends page 2, pull-down reloads page 1, a failed page shows its toast and is asked
	// again; a weibo with no top flag shows no mark
	public void pagingResetAndFailure() throws Exception {
		MainActivity main = start(MainActivity.class);
		ListView lv = weiboTab(main);
		// A lone adapter row, built from a weibo with only content, checks that a missing top flag
		// leaves the mark invisible.
		WeiboListAdapter rowOf = new WeiboListAdapter(main);
		rowOf.addData(Collections.singletonList(Globals.gson.fromJson("{weiBoContent:'x'}", Weibo.class)));
		assertEquals(View.INVISIBLE, rowOf.getView(0, null, lv).findViewById(R.id.tjImage).getVisibility());
		View list = main.findViewById(R.id.pull_refresh_list);
		System.setProperty("app.server.url", "http://127.0.0.1:1/");
		try {
			pull(list, true);
			waitFor(() -> "获取微博失败".equals(toast()));
		} finally {
			AppTest.startServer();
		}
		// Header rows are subtracted throughout; the failed pull-up left the five rows of page 1.
		int h = lv.getHeaderViewsCount();
		assertEquals(5, lv.getCount() - h);
		pull(list, true);
		rows(list, 6);
		// Ids run down from 6 to 1 across the pages: page 2 brings id 1 as the sixth row, and the
		// reload puts id 6 back first.
		assertEquals("1", AppTest.<Weibo>row(lv, 5).getWeiBoId());
		pull(list, false);
		waitFor(() -> lv.getCount() - h == 5);
		assertEquals("6", AppTest.<Weibo>row(lv, 0).getWeiBoId());
	}
}
