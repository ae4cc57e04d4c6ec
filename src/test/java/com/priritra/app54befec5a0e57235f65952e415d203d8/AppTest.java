package com.priritra.app54befec5a0e57235f65952e415d203d8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.BaseHttpClient;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.lang.reflect.Field;
import java.net.ServerSocket;
import java.util.concurrent.ThreadPoolExecutor;
import java.util.function.BooleanSupplier;

import stubserver.StubServer;

/** Base of the app's tests: the app under Robolectric against the server stand-in on this machine. */
@RunWith(RobolectricTestRunner.class)
public abstract class AppTest {
	private static StubServer server;

	@BeforeClass
	public static void startServer() throws Exception {
		if (server == null) {
			server = new StubServer().start(0);
		}
		System.setProperty("app.server.url", "http://127.0.0.1:" + server.getPort() + "/");
	}

	/** Lets the requests a test left running end here, so that their replies don't reach the next test. */
	@After
	public void finishRequests() throws Exception {
		Field client = BaseHttpClient.class.getDeclaredField("client");
		Field pool = AsyncHttpClient.class.getDeclaredField("threadPool");
		client.setAccessible(true);
		pool.setAccessible(true);
		ThreadPoolExecutor requests = (ThreadPoolExecutor) pool.get(client.get(null));
		waitFor(() -> requests.getActiveCount() == 0 && requests.getQueue().isEmpty());
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Runs the main looper until the condition holds (replies arrive on other threads), at most 10 s. */
	public static void waitFor(BooleanSupplier condition) {
		long end = System.currentTimeMillis() + 10000;
		while (true) {
			shadowOf(Looper.getMainLooper()).idle();
			if (condition.getAsBoolean()) {
				return;
			}
			if (System.currentTimeMillis() > end) {
				throw new AssertionError("timed out");
			}
			try {
				Thread.sleep(10);
			} catch (InterruptedException e) {
				throw new RuntimeException(e);
			}
		}
	}

	/** Points the app at a server that takes requests and answers none: they fail once it is closed. */
	public static ServerSocket hang() throws IOException {
		ServerSocket server = new ServerSocket(0);
		System.setProperty("app.server.url", "http://127.0.0.1:" + server.getLocalPort() + "/");
		return server;
	}

	public static <T extends Activity> T start(Class<T> type, Intent intent) {
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	public static <T extends Activity> T start(Class<T> type) {
		return start(type, new Intent());
	}

	/** The list of a pull-to-refresh view once it holds at least n rows besides its headers. */
	public static ListView rows(View pullRefreshList, int n) {
		ListView listView = ((PullToRefreshFixedListView) pullRefreshList).getRefreshableView();
		waitFor(() -> listView.getAdapter() != null && listView.getAdapter().getCount() - listView.getHeaderViewsCount() >= n);
		return listView;
	}

	public static String toast() {
		return ShadowToast.getTextOfLatestToast();
	}

	/** The activity that the given one started last, or null. */
	public static Intent next(Activity activity) {
		return shadowOf(activity).getNextStartedActivity();
	}

	/** The text that the activity's TextView with this id shows. */
	public static String textOf(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	public static void login(String userId, String account) {
		Globals.preferencesUtils.setMemberUserAccountId(userId);
		Globals.preferencesUtils.setMemberUserAccount(account);
		Globals.preferencesUtils.setMemberUserLogin(true);
	}

	/** Waits for the activity to start another one and gives its Intent. */
	public static Intent waitNext(Activity activity) {
		Intent[] next = new Intent[1];
		waitFor(() -> (next[0] = next(activity)) != null);
		return next[0];
	}

	/** The view of the fragment with this tag once it is shown. */
	public static View fragmentView(FragmentActivity activity, String tag) {
		FragmentManager fm = activity.getSupportFragmentManager();
		waitFor(() -> fm.findFragmentByTag(tag) != null && fm.findFragmentByTag(tag).getView() != null);
		return fm.findFragmentByTag(tag).getView();
	}

	/** The item of data row i (after the headers). */
	@SuppressWarnings("unchecked")
	public static <T> T row(ListView list, int i) {
		return (T) list.getItemAtPosition(list.getHeaderViewsCount() + i);
	}

	public static void clickRow(ListView list, int i) {
		int p = list.getHeaderViewsCount() + i;
		list.performItemClick(list.getAdapter().getView(p, null, list), p, list.getItemIdAtPosition(p));
	}

	/** A user's pull on a pull-to-refresh view: scrolled to its top and pulled down, or to its bottom and pulled up. */
	public static void pull(View pullRefreshList, boolean up) {
		ListView list = ((PullToRefreshFixedListView) pullRefreshList).getRefreshableView();
		list.setSelection(up ? list.getCount() - 1 : 0);
		waitFor(() -> !list.isLayoutRequested());
		long t = SystemClock.uptimeMillis();
		pullRefreshList.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 400, 0));
		pullRefreshList.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_MOVE, 0, up ? 0 : 800, 0));
		pullRefreshList.dispatchTouchEvent(MotionEvent.obtain(t, t + 60, MotionEvent.ACTION_UP, 0, up ? 0 : 800, 0));
	}

	/**
	 * Paging of a pull-to-refresh list of total items on page 1: a pull-up answered with a status other than "0" shows
	 * the server's message, a failed one failToast, neither advancing the page; the next pull-up adds page 2; a
	 * pull-down goes back to page 1.
	 */
	public static void checkPaging(View pullRefreshList, int total, String failToast) {
		ListView list = rows(pullRefreshList, StubServer.PAGE_SIZE);
		String url = System.getProperty("app.server.url");
		try {
			System.setProperty("app.server.url", url + "x/");
			pull(pullRefreshList, true);
			waitFor(() -> toast() != null && toast().startsWith("未知接口"));
			System.setProperty("app.server.url", "http://127.0.0.1:1/");
			pull(pullRefreshList, true);
			waitFor(() -> failToast.equals(toast()));
		} finally {
			System.setProperty("app.server.url", url);
		}
		pull(pullRefreshList, true);
		waitFor(() -> list.getCount() - list.getHeaderViewsCount() == Math.min(total, 2 * StubServer.PAGE_SIZE));
		pull(pullRefreshList, false);
		waitFor(() -> list.getCount() - list.getHeaderViewsCount() == StubServer.PAGE_SIZE);
	}
}
