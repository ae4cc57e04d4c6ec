/*
 * Checks the shops list reached from the main screen's company tab, the shop details screen with
 * its dial buttons and goods list, and the error paths of both screens. The businesses helper
 * starts MainActivity, keeps it in the main field and returns the list view; next(main) then gives
 * the intent a row click fired. The company helper builds an intent that starts a details or
 * goods-list screen directly, without going through the list. Each test that points app.server.url
 * at a dead address puts the saved value back in finally, so later tests reach the server again.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.company;

import static org.junit.Assert.assertEquals;

import android.content.Intent;
import android.view.View;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity.GoodsDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.company.activity.CompanyDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.company.activity.CompanyProductListActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.hotbusinesses.fragment.HotBusinessesFragment;

import org.junit.Test;

public class BusinessTest extends AppTest {
	/**
	 * Set by businesses(), so that companies() can read the intent that MainActivity fires after a
	 * row is clicked.
	 */
	private MainActivity main;

	private View businesses() {
		main = start(MainActivity.class);
		main.findViewById(R.id.companyMenuTab).performClick();
		return fragmentView(main, HotBusinessesFragment.class.getName()).findViewById(R.id.pull_refresh_list);
	}

	/**
	 * The intent carries only the company id extra. Both CompanyDetailsActivity and
	 * CompanyProductListActivity are started with it, so both screens read the same key.
	 */
	private static Intent company(String id) {
		return new Intent().putExtra(CompanyDetailsActivity.KEY_COMPANY_ID, id);
	}

	// Job 7: the businesses tab lists shops; a row opens its details (contacts, dial) and its goods, which open their details
	@Test
	public void companies() {
		// Clicks row 0 of the list; rows is given 5 as the expected row count.
		clickRow(rows(businesses(), 5), 0);
		CompanyDetailsActivity d = start(CompanyDetailsActivity.class, next(main));
		waitFor(() -> "蜀香火锅".equals(textOf(d, R.id.companyNameText)));
		assertEquals("联系人：张先生", textOf(d, R.id.contactsBtn));
		assertEquals("文三路12号", textOf(d, R.id.companyAddrText));
		d.findViewById(R.id.telBtn).performClick();
		Intent dial = next(d);
		// Action and data are joined into one string, so a single assertion checks both that a
		// dial intent was fired and which number it carries.
		assertEquals(Intent.ACTION_DIAL + " tel:0571-81110001", dial.getAction() + " " + dial.getDataString());
		d.findViewById(R.id.productListBtn).performClick();
		CompanyProductListActivity p = start(CompanyProductListActivity.class, next(d));
		clickRow(rows(p.findViewById(R.id.pull_refresh_list), 3), 0);
		assertEquals("产品数量：3", textOf(p, R.id.proNumText));
		// The goods row only fires the intent; the details screen is not started here, and the
		// check is on the target class name alone.
		assertEquals(GoodsDetailsActivity.class.getName(), next(p).getComponent().getClassName());
	}

	// Job 7 branches: empty contacts are hidden; an unknown company shows the server's message; failed requests their toasts
	@Test
	public void detailsBranches() {
		// Shop "3" has no phone or contact in its data, so telBtn and contactsBtn must be GONE
		// while mobileBtn still dials.
		CompanyDetailsActivity d = start(CompanyDetailsActivity.class, company("3"));
		waitFor(() -> "星光KTV".equals(textOf(d, R.id.companyNameText)));
		assertEquals(View.GONE, d.findViewById(R.id.telBtn).getVisibility());
		assertEquals(View.GONE, d.findViewById(R.id.contactsBtn).getVisibility());
		d.findViewById(R.id.mobileBtn).performClick();
		assertEquals("tel:13900000003", next(d).getDataString());
		// Id "99" is unknown, so the expected toast is the server's own message with the id
		// appended, not the app's fail text.
		start(CompanyDetailsActivity.class, company("99"));
		waitFor(() -> "商家不存在：99".equals(toast()));
		String url = System.getProperty("app.server.url");
		try {
			// Port 1 on the loopback address normally refuses the connection, so each request
			// fails and its screen shows its own fail toast.
			System.setProperty("app.server.url", "http://127.0.0.1:1/");
			start(CompanyDetailsActivity.class, company("1"));
			waitFor(() -> "获取企业详情失败".equals(toast()));
			start(CompanyProductListActivity.class, company("1"));
			waitFor(() -> "获取企业产品失败".equals(toast()));
		} finally {
			System.setProperty("app.server.url", url);
		}
	}

	// Paging of the businesses (7 shops)
	@Test
	public void paging() {
		// Seven shops are expected, one more than goods paging elsewhere; checkPaging also gets
		// the fail toast text to look for.
		checkPaging(businesses(), 7, "获取热门商家失败");
	}
}
