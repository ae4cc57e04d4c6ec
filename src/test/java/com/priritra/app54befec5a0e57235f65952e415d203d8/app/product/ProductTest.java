/*
 * Drives the product screens against the test server: keyword search, then details and comments
 * reached from a search row. It also covers a category's product list, opened directly through
 * ActivityJumper because no screen leads to it. search and name wrap the search form and the row
 * lookup. Failure paths point the server url at an unreachable port and restart the server in a
 * finally block.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.product;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.ProductSearchActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.product.activity.ProductCategoryBreadCrumbsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.product.activity.ProductCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.product.activity.ProductDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.SupplyTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Comment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Product;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.ProductCategoryL1;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.ProductCategoryL2;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowToast;

public class ProductTest extends AppTest {

	/**
	 * Returns the inner ListView of the pull-to-refresh wrapper. Rows load asynchronously after
	 * the click, so callers wait before reading them.
	 */
	private static ListView search(ProductSearchActivity s, String keyWord) {
		((EditText) s.findViewById(R.id.keyWordEditText)).setText(keyWord);
		s.findViewById(R.id.btn_right).performClick();
		return ((PullToRefreshFixedListView) s.findViewById(R.id.pull_refresh_list)).getRefreshableView();
	}

	private static String name(ListView lv, int row) {
		// Casts the adapter item, so the position must point at a product row.
		return ((Product) lv.getItemAtPosition(row)).getProductName();
	}

	@Test // search -> product details -> its comments listed and published
	public void searchDetailsComments() {
		ProductSearchActivity s = start(ProductSearchActivity.class);
		// With an empty keyword the search button starts disabled.
		assertFalse(s.findViewById(R.id.btn_right).isEnabled());
		ListView lv = search(s, "红茶");
		rows(s.findViewById(R.id.pull_refresh_list), 3);
		assertEquals("祁门红茶", name(lv, 2));
		clickRow(lv, 2);
		ProductDetailsActivity d = start(ProductDetailsActivity.class, next(s));
		waitFor(() -> "祁门红茶".equals(textOf(d, R.id.nameText)));
		assertEquals("价格：120", textOf(d, R.id.priceText));
		assertEquals("安徽祁门原产", textOf(d, R.id.descText));
		d.findViewById(R.id.btn_right).performClick();
		ProductCommentActivity c = start(ProductCommentActivity.class, next(d));
		ListView comments = rows(c.findViewById(R.id.pull_refresh_list), 1);
		// The fixture comment is read at the last position, while publish below checks the new
		// comment at position 0.
		assertEquals("味道醇厚", ((Comment) comments.getItemAtPosition(comments.getCount() - 1)).getCommentText());
		// ProductCommentActivity is handed to SupplyTest.publish, which takes a
		// SupplyCommentActivity.
		SupplyTest.publish(c, "好茶" + System.nanoTime());
	}

	@Test // a category's products (no screen opens it): trail title, paging and its reset, a row opens the details
	public void categoryProducts() {
		// A bare activity serves only as the starting point for the jump; next(from) then yields
		// the intent it started.
		Activity from = Robolectric.buildActivity(Activity.class).setup().get();
		ActivityJumper.jumpToProductCategoryBreadCrumbsActivity(from,
				Globals.gson.fromJson("{categoryId:'1',categoryName:'食品'}", ProductCategoryL1.class),
				Globals.gson.fromJson("{categoryId:'11',categoryName:'茶叶'}", ProductCategoryL2.class));
		ProductCategoryBreadCrumbsActivity p = start(ProductCategoryBreadCrumbsActivity.class, next(from));
		// The title joins the L1 and L2 category names with " > ".
		assertEquals("食品 > 茶叶", textOf(p, R.id.tv_title));
		View list = p.findViewById(R.id.pull_refresh_list);
		ListView lv = rows(list, 5);
		pull(list, true);
		rows(list, 6);
		assertEquals("祁门红茶", name(lv, 5));
		pull(list, false);
		waitFor(() -> lv.getCount() == 5);
		clickRow(lv, 0);
		// The click only starts the details screen; the intent's productId is enough to check
		// where the row leads.
		assertEquals("6", next(p).getStringExtra("productId"));
	}

	@Test // search rules: blank keyword, nothing found (server message, empty text), paging, a new search resets; failed requests
	public void searchRules() throws Exception {
		ProductSearchActivity s = start(ProductSearchActivity.class);
		// A blank keyword is refused with a toast, while an empty one keeps the button disabled.
		search(s, "  ");
		assertEquals("请输入正确的内容", toast());
		ListView lv = search(s, "咖啡");
		waitFor(() -> "没有找到相关产品".equals(toast()));
		// The empty view's text quotes the keyword, and the server's no-result message arrives
		// separately as a toast.
		assertEquals("没有找到与“咖啡”相关的产品", ((TextView) lv.getEmptyView().findViewById(R.id.emptyText)).getText().toString());
		View list = s.findViewById(R.id.pull_refresh_list);
		// This keyword gives five rows, then a sixth by pull-up. The new search below must replace
		// them, leaving exactly three rows.
		search(s, "茶");
		rows(list, 5);
		pull(list, true);
		rows(list, 6);
		search(s, "红茶");
		waitFor(() -> lv.getCount() == 3);
		System.setProperty("app.server.url", "http://127.0.0.1:1/");
		try {
			pull(list, true);
			waitFor(() -> "获取产品失败".equals(toast()));
			// Clears the recorded toasts so the next wait cannot pass on the earlier failure
			// toast, which has the same text.
			ShadowToast.reset();
			start(ProductDetailsActivity.class, new Intent().putExtra("productId", "1"));
			waitFor(() -> "获取产品失败".equals(toast()));
		} finally {
			AppTest.startServer();
		}
		// With the server back, an unknown id gives a non-0 status whose message is toasted.
		start(ProductDetailsActivity.class, new Intent().putExtra("productId", "999"));
		waitFor(() -> "产品不存在：999".equals(toast()));
	}
}
