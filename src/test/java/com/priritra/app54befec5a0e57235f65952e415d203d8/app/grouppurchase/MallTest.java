/*
 * Covers the group-purchase mall: the type tabs pager, goods details and ordering, the breadcrumb
 * screen that walks down type levels, and failures of each request. mall() opens the tabs the way
 * the shortcut grid does, through switchFragment, and waits for the pager's adapter. page()
 * selects a tab and finds that page's fragment by its pager tag. step() waits until the breadcrumb
 * screen's container holds a fragment of a given class and then returns that fragment's list. Each
 * test that changes app.server.url saves it first and restores it in finally.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity.GoodsDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity.OrderActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.activity.GoodsBreadCrumbsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment.GoodsListInBreadCrumbsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment.GoodsTypeL2Fragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment.GoodsTypeL3Fragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment.GroupPurchaseTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL1;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL2;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class MallTest extends AppTest {
	private MainActivity main;

	/** The type tabs, switched to as the shortcut grid does. */
	private ViewPager mall() {
		// The started activity is kept in main so that page() and next(main) can reach it later.
		main = start(MainActivity.class);
		main.switchFragment(GroupPurchaseTabsFragment.class);
		ViewPager pager = (ViewPager) fragmentView(main, GroupPurchaseTabsFragment.class.getName()).findViewById(R.id.pager);
		// Types load asynchronously. A count above 0 only means the "all" tab exists, which stays
		// even when loading the types fails, so callers that need the type tabs wait again for 4.
		waitFor(() -> pager.getAdapter().getCount() > 0);
		return pager;
	}

	private View page(ViewPager pager, int position) {
		// The page is selected first so that the pager creates its fragment before it is looked
		// up.
		pager.setCurrentItem(position);
		// FragmentPagerAdapter tags its fragments "android:switcher:<pager id>:<position>", so the
		// tag for position 1 of the pager is the pager id followed by ":1".
		return fragmentView(main, "android:switcher:" + R.id.pager + ":" + position).findViewById(R.id.pull_refresh_list);
	}

	/** The list of the breadcrumb step of this type once it is shown. */
	private static ListView step(GoodsBreadCrumbsActivity b, Class<?> type, int rows) {
		// A breadcrumb step replaces the fragment in R.id.container. Waiting for the expected
		// class keeps the test from reading the list of the step that is leaving, also after
		// onBackPressed.
		waitFor(() -> type.isInstance(b.getSupportFragmentManager().findFragmentById(R.id.container)));
		return rows(b.getSupportFragmentManager().findFragmentById(R.id.container).getView().findViewById(R.id.pull_refresh_list), rows);
	}

	// Job 4: the grid opens the type tabs, "all" first; a goods row opens its details with its shop; buying leads to the order
	@Test
	public void groupPurchase() {
		main = start(MainActivity.class);
		// newsTab2 is a cell of the main fragment's grid; MainTabTest maps it to
		// GroupPurchaseTabsFragment too.
		main.findViewById(R.id.newsTab2).performClick();
		ViewPager pager = (ViewPager) fragmentView(main, GroupPurchaseTabsFragment.class.getName()).findViewById(R.id.pager);
		// 4 tabs are the fixed "all" tab plus three first-level types, in the order the titles are
		// checked below.
		waitFor(() -> pager.getAdapter().getCount() == 4);
		assertEquals("全部 美食 娱乐 酒店", pager.getAdapter().getPageTitle(0) + " " + pager.getAdapter().getPageTitle(1) + " "
				+ pager.getAdapter().getPageTitle(2) + " " + pager.getAdapter().getPageTitle(3));
		ListView goods = rows(page(pager, 0), 5);
		clickRow(goods, 0);
		GoodsDetailsActivity d = start(GoodsDetailsActivity.class, next(main));
		// The expected name comes from the row's own Goods object, so the check does not depend on
		// which goods the server lists first.
		assertEquals(AppTest.<Goods>row(goods, 0).getGoods_name(), textOf(d, R.id.goodNameText));
		waitFor(() -> "蜀香火锅".equals(textOf(d, R.id.businessNameText)));
		d.findViewById(R.id.bugBtn).performClick();
		assertEquals(OrderActivity.class.getName(), next(d).getComponent().getClassName());
	}

	// Job 4 rules: isNextLevel picks types or goods; each breadcrumb step adds its title, back goes one step up
	@Test
	public void typeLevels() {
		ViewPager pager = mall();
		waitFor(() -> pager.getAdapter().getCount() == 4);
		// The hotel tab (3) lists goods directly while the food tab (1) lists second-level types;
		// this is the isNextLevel choice seen from both sides.
		assertEquals("商务酒店大床房", AppTest.<Goods>row(rows(page(pager, 3), 1), 0).getGoods_name());
		ListView food = rows(page(pager, 1), 2);
		assertEquals("中餐", AppTest.<GoodsTypeL2>row(food, 0).getProductType_name());
		clickRow(food, 0);
		GoodsBreadCrumbsActivity b = start(GoodsBreadCrumbsActivity.class, next(main));
		// Opening a second-level type starts the trail with the tab's title, so "美食" plus the
		// clicked "中餐".
		assertEquals("美食 > 中餐", textOf(b, R.id.trailText));
		clickRow(step(b, GoodsTypeL3Fragment.class, 2), 0);
		assertEquals("美食 > 中餐 > 川菜", textOf(b, R.id.trailText));
		assertEquals("麻辣香锅单人餐", AppTest.<Goods>row(step(b, GoodsListInBreadCrumbsFragment.class, 2), 1).getGoods_name());
		// Back from the goods list returns to the third-level step and drops its title from the
		// trail.
		b.onBackPressed();
		assertEquals("美食 > 中餐", textOf(b, R.id.trailText));
		// Waiting for the third-level fragment before the next back makes sure that back acts on
		// this step and not on a fragment still being replaced.
		step(b, GoodsTypeL3Fragment.class, 2);
		b.onBackPressed();
		assertEquals("美食", textOf(b, R.id.trailText));
		// Row 1, "西餐", goes straight to a goods list with one row, so that type has no third
		// level.
		clickRow(step(b, GoodsTypeL2Fragment.class, 2), 1);
		assertEquals("美食 > 西餐", textOf(b, R.id.trailText));
		assertEquals("牛排套餐", AppTest.<Goods>row(step(b, GoodsListInBreadCrumbsFragment.class, 1), 0).getGoods_name());
		// The first back returns to the second-level list. The second has no step left to pop, so
		// the activity finishes.
		b.onBackPressed();
		b.onBackPressed();
		assertTrue(b.isFinishing());
	}

	// Job 4 errors: a failed type request (fail toast) or a status other than "0" (server's message) leaves the "all" tab alone
	@Test
	public void typesFail() {
		String url = System.getProperty("app.server.url");
		try {
			// Two failures: a port that refuses connections, giving the app's fail toast, and the
			// real server under an unknown path "x/", which answers with a status other than "0"
			// and an error message naming the path.
			for (String bad : new String[] { "http://127.0.0.1:1/", url + "x/" }) {
				System.setProperty("app.server.url", bad);
				ViewPager pager = mall();
				// showedToast checks every toast shown since the last reset, not only the latest
				// one.
				waitFor(() -> ShadowToast.showedToast(bad.endsWith("x/") ? "未知接口：x/PayQrGoodsTypeOneInterface" : "获取商品分类失败"));
				// Either way the pager must keep just the "all" tab.
				assertEquals(1, pager.getAdapter().getCount());
				assertEquals("全部", pager.getAdapter().getPageTitle(0));
			}
		} finally {
			System.setProperty("app.server.url", url);
		}
	}

	// Job 4 errors: an unknown shop of a goods shows the server's message; failed requests of the shop and of each breadcrumb step their toasts.
	// The details' text reaches its web views whole ("%", "#", spaces), and a goods with no notice opens with an empty one.
	@Test
	public void detailsAndStepsFail() {
		// Shop "99" is unknown. The detail text holds "%", "#" and a space, characters that would
		// be cut or misread in raw web view data unless they are encoded.
		Goods goods = Globals.GSON2.fromJson("{goods_name:'x',goods_shopID:'99',goods_detail:'<b>100% #1</b>',goods_buyInformation:'凭券 到店'}", Goods.class);
		GoodsDetailsActivity d = start(GoodsDetailsActivity.class, new Intent().putExtra("goods", goods));
		// The loaded data is decoded with Uri.decode, so getting back the exact source text shows
		// that it was encoded whole and nothing was lost.
		assertEquals("<b>100% #1</b>", Uri.decode(shadowOf((WebView) d.findViewById(R.id.goodsDescText)).getLastLoadData().data));
		assertEquals("凭券 到店", Uri.decode(shadowOf((WebView) d.findViewById(R.id.bugNoticeText)).getLastLoadData().data));
		waitFor(() -> "商家不存在：99".equals(toast()));
		d = start(GoodsDetailsActivity.class, new Intent().putExtra("goods", Globals.GSON2.fromJson("{goods_shopID:'1'}", Goods.class)));
		// This goods has no goods_buyInformation, so the notice view must still be loaded, with an
		// empty string.
		assertEquals("", shadowOf((WebView) d.findViewById(R.id.bugNoticeText)).getLastLoadData().data);
		String url = System.getProperty("app.server.url");
		try {
			System.setProperty("app.server.url", "http://127.0.0.1:1/");
			start(GoodsDetailsActivity.class, new Intent().putExtra("goods", goods));
			waitFor(() -> "获取商家信息失败".equals(toast()));
			// One second-level type with isNextLevel '1' and one with '0' make the two breadcrumb
			// screens take different request paths, each failing on the dead address.
			for (String l2 : new String[] { "{productType_id:'11',isNextLevel:'1'}", "{productType_id:'12',isNextLevel:'0'}" }) {
				start(GoodsBreadCrumbsActivity.class, new Intent().putExtra("gTypeL1", new GoodsTypeL1("1", "0", "美食", null, null, "0"))
						.putExtra("gTypeL2", Globals.GSON2.fromJson(l2, GoodsTypeL2.class)));
			}
			// The three toasts come from two activities at once and in no fixed order; showedToast
			// accepts them in any order.
			waitFor(() -> ShadowToast.showedToast("获取二级分类失败") && ShadowToast.showedToast("获取三级分类失败")
					&& ShadowToast.showedToast("获取团购商品失败"));
		} finally {
			System.setProperty("app.server.url", url);
		}
	}

	// Paging of the group-purchase goods (6 of kind "2")
	@Test
	public void goodsPaging() {
		// The "all" tab's goods list is paged; six goods of kind "2" are expected.
		checkPaging(page(mall(), 0), 6, "获取团购商品失败");
	}
}
