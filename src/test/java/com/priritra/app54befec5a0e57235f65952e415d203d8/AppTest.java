package com.priritra.app54befec5a0e57235f65952e415d203d8;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;

import org.junit.BeforeClass;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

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

	public static void login(String userId, String account) {
		Globals.preferencesUtils.setMemberUserAccountId(userId);
		Globals.preferencesUtils.setMemberUserAccount(account);
		Globals.preferencesUtils.setMemberUserLogin(true);
	}
}
