/*
 * Tests the main tab's shake feature, using Robolectric's shadow sensor manager in place of a real
 * accelerometer. openShake builds MainActivity, registers one accelerometer and opens the shake
 * tab; shake feeds one sensor event per call. The daily count is read from the remain text and the
 * vibration from the shadow vibrator. controller, main and sensors are set by openShake, so it
 * must run before shake or remain.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.shake.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.LoginActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

public class ShakeTest extends AppTest {
	private ActivityController<MainActivity> controller;
	private MainActivity main;
	private ShadowSensorManager sensors;
	/**
	 * One accelerometer per test instance; shake's events name it, so it must be the one added in
	 * openShake.
	 */
	private Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER);

	/** The framework's clock (DateUtils.isToday) starts at 1970 under Robolectric; the app's is the real one. */
	@Before
	public void syncClock() {
		SystemClock.setCurrentTimeMillis(System.currentTimeMillis());
	}

	/** The shake tab, opened from the main tab's shortcut grid. */
	private View openShake() {
		controller = Robolectric.buildActivity(MainActivity.class).setup();
		main = controller.get();
		sensors = shadowOf((SensorManager) main.getSystemService(Context.SENSOR_SERVICE));
		sensors.addSensor(sensor);
		// remainText exists only once the shake fragment is shown, so its presence marks the tab
		// as open.
		main.findViewById(R.id.supplyTab1).performClick();
		waitFor(() -> main.findViewById(R.id.remainText) != null);
		return main.findViewById(R.id.shakeImg);
	}

	private void shake(float x) {
		// Each event has gravity on z and the test's strength on x. The tests treat 10 as too weak
		// to count, and 16 and 20 as shakes.
		sensors.sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { x, 0, 9.8f }).build());
		waitFor(() -> true);
	}

	private String remain() {
		return ((TextView) main.findViewById(R.id.remainText)).getText().toString();
	}

	private long[] vibrated() {
		return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE)).getPattern();
	}

	@Test // a strong shake vibrates and counts, one result per shake until its image is tapped, three a day
	public void shakeThreeADay() {
		login("1", "zhangsan");
		View img = openShake();
		assertEquals("今天还可以摇3次", remain());
		shake(10);
		assertEquals(View.GONE, img.getVisibility());
		// Three rounds with the remaining count expected at 2, 1 and 0. The 16 shake counts, and
		// the 20 shake while the result is shown adds nothing. Tapping the image allows the next
		// result.
		for (int i = 2; i >= 0; i--) {
			shake(16);
			assertEquals(View.VISIBLE, img.getVisibility());
			shake(20);
			assertEquals("今天还可以摇" + i + "次", remain());
			img.performClick();
		}
		assertEquals(1000, vibrated()[3]);
		// With no shakes left, even a strong one shows no result and the count stays at 0.
		shake(20);
		assertEquals(View.GONE, img.getVisibility());
		assertEquals("今天还可以摇0次", remain());
	}

	@Test // a last shake on another day resets the count; a shake while logged out opens LoginActivity and counts nothing; back from it, shakes count
	public void shakeCountPerDayAndLogin() {
		Globals.preferencesUtils.setShakeTimes(3);
		// 86400000 ms is one day, so the last shake falls on the day before and the stored count
		// of 3 is expected not to apply today.
		Globals.preferencesUtils.setLastShakeDate(System.currentTimeMillis() - 86400000L);
		View img = openShake();
		assertEquals("今天还可以摇3次", remain());
		shake(20);
		assertEquals(LoginActivity.class.getName(), next(main).getComponent().getClassName());
		assertEquals(View.GONE, img.getVisibility());
		// A second next() returns null, so the logged-out shake started just the one activity.
		assertNull(next(main));
		login("1", "zhangsan");
		// Takes main out of the foreground and back, as after returning from LoginActivity, so the
		// tab sees the login made above.
		controller.pause().stop().restart().start().resume().postResume();
		shake(20);
		assertEquals(View.VISIBLE, img.getVisibility());
		assertEquals("今天还可以摇2次", remain());
	}
}
