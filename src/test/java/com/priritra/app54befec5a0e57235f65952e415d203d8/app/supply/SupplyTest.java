/*
 * Tests the supply and wanted screens and the shared comment screen SupplyCommentActivity against
 * the test server. publish is also used by the product and weibo tests with their comment screens.
 * It waits for the list's first load to end, submits a comment and waits until the reloaded list
 * shows it first. The tests reach lists through tab, follow rows into details, company and report
 * actions, and cover paging, blank input, unknown ids, a missing id and a failed request, which
 * restores the server in a finally block.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.AlertDialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.company.activity.CompanyDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.activity.SupplyCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.activity.SupplyDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Comment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Supply;
import com.priritra.view.LimitedEditText;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;

public class SupplyTest extends AppTest {

	/** Publishes a comment through the comment screen; waits until the reloaded list starts with it. */
	public static ListView publish(SupplyCommentActivity c, String text) {
		// The wrapper's children are searched for the loading text, while its inner ListView holds
		// the rows.
		PullToRefreshFixedListView ptr = (PullToRefreshFixedListView) c.findViewById(R.id.pull_refresh_list);
		// as a user, waits for the list's loading line to go before publishing
		waitFor(() -> {
			for (int i = 0; i < ptr.getChildCount(); i++) {
				View v = ptr.getChildAt(i);
				// A visible TextView child whose text starts with the loading prefix means a load
				// is still running.
				if (v instanceof TextView && v.getVisibility() == View.VISIBLE && ((TextView) v).getText().toString().startsWith("正在载入")) return false;
			}
			return true;
		});
		((LimitedEditText) c.findViewById(R.id.commentEdit)).setText(text);
		c.findViewById(R.id.btn_right).performClick();
		ListView lv = ptr.getRefreshableView();
		// Newest first: the comment counts as published once row 0 holds its text.
		waitFor(() -> lv.getCount() > 0 && text.equals(((Comment) lv.getItemAtPosition(0)).getCommentText()));
		return lv;
	}

	private static ListView tab(MainActivity main, int position) {
		// FragmentPagerAdapter tags each page fragment with the pager id and position, so this
		// finds that page's list; rows then expects five entries.
		return rows(fragmentView(main, "android:switcher:" + R.id.pager + ":" + position).findViewById(R.id.pull_refresh_list), 5);
	}

	@Test // supply and wanted tabs, wanted details with company and report (logged in), comments listed and published
	public void tabsDetailsReportCompanyComments() {
		login("1", "zhangsan");
		MainActivity main = start(MainActivity.class);
		main.findViewById(R.id.supplyTab2).performClick();
		waitFor(() -> main.findViewById(R.id.pager) != null);
		ViewPager pager = (ViewPager) main.findViewById(R.id.pager);
		assertEquals("求购", pager.getAdapter().getPageTitle(1));
		ListView supply = tab(main, 0);
		assertEquals("供应瓶装饮用水", AppTest.<Supply>row(supply, 0).getsMessageTitle());
		pager.setCurrentItem(1);
		ListView wanted = tab(main, 1);
		int i = 0;
		while (!"求购冷藏柜".equals(AppTest.<Supply>row(wanted, i).getsMessageTitle())) i++;
		clickRow(wanted, i);
		SupplyDetailsActivity d = start(SupplyDetailsActivity.class, next(main));
		waitFor(() -> "求购冷藏柜".equals(textOf(d, R.id.titleText)));
		assertEquals("求购详情", textOf(d, R.id.tv_title));
		assertEquals("九成新以上，两台。", textOf(d, R.id.contentText));
		assertEquals("优选超市", textOf(d, R.id.companyBtn));
		d.findViewById(R.id.companyBtn).performClick();
		// The company button starts CompanyDetailsActivity with the owner's accountId, checked
		// through the intent only.
		Intent company = next(d);
		assertEquals(CompanyDetailsActivity.class.getName(), company.getComponent().getClassName());
		assertEquals("5", company.getStringExtra("accountId"));
		d.findViewById(R.id.reportText).performClick();
		// Confirming the dialog sends the report; the toast shows that the server accepted it.
		ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
		waitFor(() -> "举报成功，我们会尽快处理".equals(toast()));
		d.findViewById(R.id.btn_right).performClick();
		SupplyCommentActivity c = start(SupplyCommentActivity.class, next(d));
		ListView lv = publish(c, "还要吗？" + System.nanoTime());
		// The test logged in above, so the new comment carries that account's user name.
		assertEquals("zhangsan", ((Comment) lv.getItemAtPosition(0)).getAccountUserName());
	}

	@Test // SupplyCommentActivity (base of the weibo and product comment screens): publish rules, count, paging and its reset, other status
	public void commentRules() {
		SupplyCommentActivity c = start(SupplyCommentActivity.class, new Intent().putExtra("sMessageId", "2"));
		// The button is disabled while the field is empty and enabled by any text, even blanks,
		// which the click then refuses with a toast.
		assertFalse(c.findViewById(R.id.btn_right).isEnabled());
		((LimitedEditText) c.findViewById(R.id.commentEdit)).setText("   ");
		assertTrue(c.findViewById(R.id.btn_right).isEnabled());
		c.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入评论内容", toast());
		ListView lv = null;
		// Six publishes on supply 2. Each waits for itself at row 0, so they land in order and 评论1
		// ends up the oldest.
		for (int i = 1; i <= 6; i++) lv = publish(c, "评论" + i);
		assertEquals("共6条评论", textOf(c, R.id.commentNumText));
		// The label says six but a page holds five rows, so the oldest comment is reached only by
		// pull-up.
		assertEquals(5, lv.getCount());
		pull(c.findViewById(R.id.pull_refresh_list), true);
		rows(c.findViewById(R.id.pull_refresh_list), 6);
		assertEquals("评论1", ((Comment) lv.getItemAtPosition(5)).getCommentText());
		pull(c.findViewById(R.id.pull_refresh_list), false);
		// An effectively final copy of lv, for use inside the lambda.
		ListView list = lv;
		waitFor(() -> list.getCount() == 5);
		start(SupplyCommentActivity.class, new Intent().putExtra("sMessageId", "999"));
		waitFor(() -> "供求信息不存在：999".equals(toast()));
	}

	@Test // SupplyDetailsActivity: the supply title and picture, the other status, a failed request, no id
	public void detailsBranches() throws Exception {
		SupplyDetailsActivity d = start(SupplyDetailsActivity.class, new Intent().putExtra("sMessageId", "1"));
		waitFor(() -> "供应详情".equals(textOf(d, R.id.tv_title)));
		// 0 is View.VISIBLE: this supply's picture is shown.
		assertEquals(0, d.findViewById(R.id.image).getVisibility());
		start(SupplyDetailsActivity.class, new Intent().putExtra("sMessageId", "999"));
		waitFor(() -> "供求信息不存在：999".equals(toast()));
		start(SupplyDetailsActivity.class);
		// With no sMessageId the screen toasts at once, without a request, so no wait is needed.
		assertEquals("参数错误", toast());
		System.setProperty("app.server.url", "http://127.0.0.1:1/");
		try {
			start(SupplyDetailsActivity.class, new Intent().putExtra("sMessageId", "1"));
			waitFor(() -> "获取供求详情失败".equals(toast()));
		} finally {
			AppTest.startServer();
		}
	}
}
