/*
 * Tests the More tab's list rows, the about-us screen and the directions screen. moreTab() opens
 * the tab and runs pending main-looper tasks so that the list exists. open() clicks a row and
 * returns the intent it fired. Rows 0 and 1 depend on the stored login flag, so the row test sets
 * it before clicking and logs in before the second round.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.AboutUsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.AccountInfoActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.DirectionActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.LoginActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.MyOrderActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.ProductSearchActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.zxing.CaptureActivity;

import org.junit.Test;

public class MoreTest extends AppTest {

	private static Intent open(MainActivity main, int row) {
		ListView lv = (ListView) main.findViewById(android.R.id.list);
		// Position and id are both the row index; no item view is passed, so the check relies only
		// on the list's click handler.
		lv.performItemClick(null, row, row);
		return next(main);
	}

	private static MainActivity moreTab() {
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.moreMenuTab).performClick();
		// Idling the main looper lets pending work, such as the tab's fragment transaction, finish
		// before the list is looked up.
		shadowOf(Looper.getMainLooper()).idle();
		return main;
	}

	@Test // the More rows open member and order (login first), search, scan, directions, about us
	public void rowsOpenTheirScreens() {
		// The login flag is kept in preferences and may be left on by an earlier test, so it is
		// cleared first.
		Globals.preferencesUtils.setMemberUserLogin(false);
		MainActivity main = moreTab();
		// While logged out, the member row (0) and the order row (1) both lead to LoginActivity.
		Class<?>[] screens = { LoginActivity.class, LoginActivity.class, ProductSearchActivity.class, CaptureActivity.class,
				DirectionActivity.class, AboutUsActivity.class };
		for (int i = 0; i < screens.length; i++) {
			assertEquals(screens[i].getName(), open(main, i).getComponent().getClassName());
		}
		// After login the same two rows lead to the account and order screens instead.
		login("1", "zhangsan");
		assertEquals(AccountInfoActivity.class.getName(), open(main, 0).getComponent().getClassName());
		assertEquals(MyOrderActivity.class.getName(), open(main, 1).getComponent().getClassName());
	}

	@Test // about us lists the company's info; the phone and web rows open dial and browser (nothing where the device has none), plain rows nothing; a failed request
	public void aboutUs() throws Exception {
		AboutUsActivity a = start(AboutUsActivity.class, open(moreTab(), 5));
		ListView lv = (ListView) a.findViewById(android.R.id.list);
		ListAdapter ad = lv.getAdapter();
		// The rows arrive from a request, so the test waits until all 8 are in the adapter.
		waitFor(() -> ad.getCount() == 8);
		assertEquals("本地商务门户有限公司", ((TextView) ad.getView(0, null, lv).findViewById(R.id.contentText)).getText().toString());
		// Row 2 holds the phone number and row 5 the web address. Row 4 is a plain row whose click
		// fires no intent, hence the null.
		ad.getView(2, null, lv).performClick();
		Intent dial = next(a);
		assertEquals(Intent.ACTION_DIAL, dial.getAction());
		assertEquals("tel:0571-88886666", dial.getDataString());
		ad.getView(5, null, lv).performClick();
		assertEquals("http://www.server.example", next(a).getDataString());
		ad.getView(4, null, lv).performClick();
		assertNull(next(a));
		// With checkActivities(true), Robolectric does not start an intent that no installed
		// activity resolves. The app has to cope with that, and no intent may be recorded.
		shadowOf(a.getApplication()).checkActivities(true); // a device with no dialer and no browser: the rows open nothing
		ad.getView(2, null, lv).performClick();
		ad.getView(5, null, lv).performClick();
		assertNull(next(a));
		// The old URL is not saved here; startServer in finally runs even if the wait fails.
		System.setProperty("app.server.url", "http://127.0.0.1:1/");
		try {
			start(AboutUsActivity.class);
			waitFor(() -> "获取企业信息失败".equals(toast()));
		} finally {
			AppTest.startServer();
		}
	}

	@Test // directions show the usage text; back closes the screen
	public void directions() {
		DirectionActivity d = start(DirectionActivity.class, open(moreTab(), 4));
		assertEquals("使用说明", textOf(d, R.id.tv_title));
		// The text view is found by position, the second child of the content root and then its
		// first child, so a change in the layout order breaks this lookup.
		ViewGroup root = (ViewGroup) ((ViewGroup) d.findViewById(android.R.id.content)).getChildAt(0);
		TextView text = (TextView) ((ViewGroup) root.getChildAt(1)).getChildAt(0);
		assertEquals(d.getString(R.string.direction_content), text.getText().toString());
		d.findViewById(R.id.btn_left).performClick();
		assertTrue(d.isFinishing());
	}
}
