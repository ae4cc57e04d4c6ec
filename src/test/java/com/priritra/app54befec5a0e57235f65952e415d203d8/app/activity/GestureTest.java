/*
 * Checks that the gesture test screen closes only on a left-to-right swipe that stays near level,
 * by replaying synthetic touch sequences.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.os.SystemClock;
import android.view.MotionEvent;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;

import org.junit.Test;

public class GestureTest extends AppTest {
	// Job 22: the test screen opens; right-to-left or too slanted swipes keep it, a left-to-right one closes it
	@Test
	public void leftToRightFlingCloses() {
		GestureDetectorActivity from = start(GestureDetectorActivity.class);
		ActivityJumper.jumpToTestActivity(from);
		GestureDetectorActivity test = start(GestureDetectorActivity.class, next(from));
		// A right-to-left swipe, then a left-to-right one drifting 60 px vertically; neither may
		// finish the screen.
		fling(test, 300, 20, 0);
		fling(test, 20, 300, 60);
		assertFalse(test.isFinishing());
		// The same left-to-right swipe with only 30 px of drift closes it.
		fling(test, 20, 300, 30);
		assertTrue(test.isFinishing());
	}

	private static void fling(GestureDetectorActivity a, float fromX, float toX, float dy) {
		long t = SystemClock.uptimeMillis();
		for (int i = 0; i <= 4; i++) {
			int action = i == 0 ? MotionEvent.ACTION_DOWN : i == 4 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE;
			// Five events 10 ms apart split the move into quarters: from 20 to 300, x runs 20, 90,
			// 160, 230, 300, while y goes from 200 to 200 + dy.
			a.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, action, fromX + (toX - fromX) * i / 4, 200 + dy * i / 4, 0));
		}
	}
}
