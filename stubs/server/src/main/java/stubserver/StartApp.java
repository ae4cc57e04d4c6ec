package stubserver;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.LoadingActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;

import org.junit.Test;

/**
 * The start: the server stand-in, then the app in its host, Robolectric, from LoadingActivity to
 * MainActivity's main tab; prints what that screen shows. Run: mvn -q test -Dtest=StartApp
 */
public class StartApp extends AppTest {
	@Test
	public void start() {
		LoadingActivity loading = start(LoadingActivity.class);
		Intent[] main = new Intent[1];
		waitFor(() -> (main[0] = next(loading)) != null);
		MainActivity activity = start(MainActivity.class, main[0]);
		ListView list = rows(activity.findViewById(R.id.pull_refresh_list), 1);
		RadioGroup tabs = (RadioGroup) activity.findViewById(R.id.bottomMenuLayout);
		StringBuilder screen = new StringBuilder("底部菜单:");
		for (int i = 0; i < tabs.getChildCount(); i++) {
			RadioButton tab = (RadioButton) tabs.getChildAt(i);
			screen.append(tab.isChecked() ? " [" + tab.getText() + "]" : " " + tab.getText());
		}
		screen.append("\n新闻:");
		for (int i = list.getHeaderViewsCount(); i < list.getAdapter().getCount(); i++) {
			TextView title = (TextView) list.getAdapter().getView(i, null, list).findViewById(R.id.nameText);
			screen.append("\n  ").append(title.getText());
		}
		System.out.println(screen);
	}
}
