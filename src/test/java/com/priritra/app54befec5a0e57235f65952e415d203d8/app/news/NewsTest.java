/*
 * Drives the news screens end to end under a test server. The main tab's news entry opens a pager
 * of news types, whose first tab lists news in pages; pull-up extends the list and pull-down
 * resets it. Both tests reach that list through firstTypeList. From there they follow a row into
 * details and comments, or probe failure paths by pointing the server url at an unreachable port
 * and restarting the server in a finally block.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.news;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.ListView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.NewsListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.news.activity.NewsCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.news.activity.NewsDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.news.fragment.NewsTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Comment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.News;
import com.priritra.view.LimitedEditText;

import org.junit.Test;

import java.util.Collections;

public class NewsTest extends AppTest {
	/** The list of the first news type's tab, opened from the main tab's grid. */
	private static View firstTypeList(MainActivity main) {
		main.findViewById(R.id.newsTab1).performClick();
		ViewPager pager = (ViewPager) fragmentView(main, NewsTabsFragment.class.getName()).findViewById(R.id.pager);
		// The pager's adapter fills in once the types load, so the titles are read only after it
		// reports two pages.
		waitFor(() -> pager.getAdapter().getCount() == 2);
		assertEquals("本地新闻", pager.getAdapter().getPageTitle(0));
		assertEquals("行业动态", pager.getAdapter().getPageTitle(1));
		// The tag follows FragmentPagerAdapter's naming of its page fragments, so position 0 gives
		// the first type's list.
		return fragmentView(main, "android:switcher:" + R.id.pager + ":0").findViewById(R.id.pull_refresh_list);
	}

	// Job 3: news types as tabs, a type's paged list, a news's details, its comments listed and published
	@Test
	public void news() {
		MainActivity main = start(MainActivity.class);
		View ptr = firstTypeList(main);
		// The test expects page 1 to hold five news and a pull-up to add a sixth, which is the row
		// opened below.
		ListView list = rows(ptr, 5);
		pull(ptr, true);
		rows(ptr, 6);
		clickRow(list, 5);
		NewsDetailsActivity details = start(NewsDetailsActivity.class, next(main));
		waitFor(() -> textOf(details, R.id.titleText).equals("新商业中心开业"));
		assertEquals("城东新商业中心今日正式开业，首周全场八折。", textOf(details, R.id.contentText));
		assertTrue(textOf(details, R.id.timeText).startsWith("2014-05-1"));
		details.findViewById(R.id.btn_right).performClick();
		NewsCommentActivity comments = start(NewsCommentActivity.class, next(details));
		ListView commentList = rows(comments.findViewById(R.id.pull_refresh_list), 5);
		// Every non-digit is stripped from the label before parsing. Only a lower bound is
		// checked, and the new comment's text is made unique with nanoTime, so the test does not
		// rely on an exact fixture count.
		int count = Integer.parseInt(textOf(comments, R.id.commentNumText).replaceAll("\\D", ""));
		assertTrue(count >= 6);
		LimitedEditText edit = (LimitedEditText) comments.findViewById(R.id.commentEdit);
		edit.setText("  ");
		comments.findViewById(R.id.btn_right).performClick();
		assertEquals("请输入评论内容", toast());
		String text = "好评" + System.nanoTime();
		edit.setText(text);
		comments.findViewById(R.id.btn_right).performClick();
		// Newest comments come first, so success means row 0 carries the unique text; the label
		// must then show exactly one more.
		waitFor(() -> commentList.getCount() > 0 && text.equals(AppTest.<Comment>row(commentList, 0).getCommentText()));
		assertEquals("共" + (count + 1) + "条评论", textOf(comments, R.id.commentNumText));
	}

	// Job 3 rules: a failed page shows its toast and is asked again; pull-down resets to page 1; a status other than "0" shows the server's message;
	// a news with no top flag shows no mark
	@Test
	public void pagingAndErrors() throws Exception {
		MainActivity main = start(MainActivity.class);
		View ptr = firstTypeList(main);
		ListView list = rows(ptr, 5);
		// A lone adapter row, built from a news with only a title, checks the top-flag mark
		// without going through the list.
		NewsListAdapter rowOf = new NewsListAdapter(main);
		rowOf.addData(Collections.singletonList(Globals.gson.fromJson("{newsTitle:'x'}", News.class)));
		assertEquals(View.INVISIBLE, rowOf.getView(0, null, list).findViewById(R.id.tjImage).getVisibility());
		try {
			// Port 1 on the loopback address is expected to refuse the request. The finally block
			// restarts the server so the steps after it reach the server again even if the wait
			// fails.
			System.setProperty("app.server.url", "http://127.0.0.1:1/");
			pull(ptr, true);
			waitFor(() -> "获取新闻失败".equals(toast()));
		} finally {
			startServer();
		}
		// The failed pull-up left page 1 in place; the same pull now appends the sixth news.
		pull(ptr, true);
		rows(ptr, 6);
		assertEquals("新商业中心开业", AppTest.<News>row(list, 5).getNewsTitle());
		// Pull-down drops page 2 and reloads page 1, so the count returns to five with the newest
		// news first.
		pull(ptr, false);
		waitFor(() -> list.getCount() - list.getHeaderViewsCount() == 5);
		assertEquals("社区团购受欢迎", AppTest.<News>row(list, 0).getNewsTitle());
		start(NewsDetailsActivity.class, new Intent().putExtra("newsId", "999"));
		waitFor(() -> "新闻不存在：999".equals(toast()));
	}
}
