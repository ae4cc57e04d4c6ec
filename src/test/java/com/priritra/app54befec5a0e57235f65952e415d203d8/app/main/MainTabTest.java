/*
 * Checks the main screen reached through the splash: the index ad panel, the latest-news rows and
 * the grid of eight cells that each switch the screen's container to one section. For each cell it
 * first goes back to the main tab, clicks the cell, then checks that the container holds exactly
 * that section's fragment view.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.main;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.view.ViewGroup;
import android.widget.ListView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.LoadingActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.fragment.BargainsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment.GroupPurchaseTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.main.fragment.MainFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.news.fragment.NewsTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.shake.fragment.ShakeFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.fragment.SupplyTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.fragment.WeiboFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weixin.fragment.WeixinFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.News;

import org.junit.Test;

public class MainTabTest extends AppTest {
	// Job 2: after the splash, the main tab shows the index's ad panel and the five latest news; each grid cell opens its section
	@Test
	public void mainTab() {
		// Globals.newsAdList is static, so ads from an earlier test in the same JVM would stay in
		// it. Clearing it makes the ad count below depend only on this start.
		Globals.newsAdList.clear();
		// waitNext waits for the intent that LoadingActivity fires when the splash ends, and
		// MainActivity is started from that intent.
		MainActivity main = start(MainActivity.class, waitNext(start(LoadingActivity.class)));
		ListView list = rows(main.findViewById(R.id.pull_refresh_list), 5);
		assertEquals(2, ((ViewPager) list.findViewById(R.id.adViewPager)).getAdapter().getCount());
		// getCount includes header views such as the ad panel, so they are subtracted to count
		// only the news rows.
		assertEquals(5, list.getCount() - list.getHeaderViewsCount());
		assertEquals("零售企业转型线上", AppTest.<News>row(list, 0).getNewsTitle());
		// Cells and sections are parallel arrays: cell i must open sections[i]. newsTab2 and
		// productTab2 both open GroupPurchaseTabsFragment.
		int[] cells = { R.id.newsTab1, R.id.newsTab2, R.id.weiboTab1, R.id.weiboTab2, R.id.productTab1, R.id.productTab2,
				R.id.supplyTab1, R.id.supplyTab2 };
		Class<?>[] sections = { NewsTabsFragment.class, GroupPurchaseTabsFragment.class, WeiboFragment.class, BargainsFragment.class,
				WeixinFragment.class, GroupPurchaseTabsFragment.class, ShakeFragment.class, SupplyTabsFragment.class };
		ViewGroup container = (ViewGroup) main.findViewById(R.id.container);
		for (int i = 0; i < cells.length; i++) {
			// A cell click replaces the main fragment, so each turn reopens the main tab to make
			// the grid's cells present again.
			main.findViewById(R.id.mainMenuTab).performClick();
			fragmentView(main, MainFragment.class.getName()).findViewById(cells[i]).performClick();
			assertEquals(fragmentView(main, sections[i].getName()), container.getChildAt(0));
			// One child shows that the new section replaced the previous one instead of being
			// stacked on it.
			assertEquals(1, container.getChildCount());
		}
	}
}
