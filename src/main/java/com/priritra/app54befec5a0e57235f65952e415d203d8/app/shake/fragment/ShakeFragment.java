/*
 * Lets the user shake the device up to three times a day for a result image. The accelerometer
 * listener registered in onActivityCreated watches for a strong jolt, vibrates, and posts a
 * message to the main-thread handler. The handler either sends a user who is not logged in to the
 * login screen, or shows one of three images and stores the new count and time. senFlag is shared
 * by the sensor callback, the handler, the image click and onResume, so each handled shake waits
 * for the user before another one counts. setShakeNum turns the stored count and last shake time
 * into the remaining-shakes text.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.shake.fragment;

import android.annotation.SuppressLint;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.text.format.DateUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.MainBaseFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.LoginActivity;

import java.util.List;

public class ShakeFragment extends MainBaseFragment implements SensorEventListener {
	/**
	 * What code for the message the sensor callback posts; the handler acts only on this value.
	 */
	private static final int SHAKE_SENSOR = 1001; 

	private TextView mRemainText;
	private ImageView mShakeImg;
	private SensorManager mSensorManager;
	private Sensor mSensor;

	private String TAG = "Shark";
	
	SharedPreferences sp;
	private Vibrator mVibrator = null;
	/**
	 * Gate for shake handling: cleared once a shake is handled, set again when the result image is
	 * tapped or when the fragment resumes with no result image showing (back from the login
	 * screen), so one shake gives one result.
	 */
	boolean senFlag = true;

	@Override
	public void onActivityCreated(final Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Runs here, after onCreateView, because it writes into mRemainText.
		setShakeNum();
		//获得系统传感管理器
		mSensorManager = (SensorManager) getActivity().getSystemService(Context.SENSOR_SERVICE);
		
		//获得加速传感器
		List<Sensor> sensor = mSensorManager.getSensorList(Sensor.TYPE_ACCELEROMETER);
		// With no accelerometer the listener is never registered and mVibrator stays null, so the
		// screen only shows the count.
		if(sensor.isEmpty()){
			getRealActivity().showShortToast(R.string.tip_acce_sensor_not_available);
		}else{
			// The first accelerometer in the list is used.
			mSensor = sensor.get(0);
			//注册加速传感器事件监听器
			mSensorManager.registerListener(this, mSensor, SensorManager.SENSOR_DELAY_NORMAL);
			//为了获得当前应用的上下文
			mVibrator = (Vibrator) this.getActivity().getApplication().getSystemService(Service.VIBRATOR_SERVICE);
		}
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View contentView = inflater.inflate(R.layout.shake_page, container, false);
		mRemainText = (TextView) contentView.findViewById(R.id.remainText);
		mShakeImg = (ImageView) contentView.findViewById(R.id.shakeImg);
		// Hidden until a shake is handled; onResume checks this visibility to decide whether to
		// re-arm.
		mShakeImg.setVisibility(View.GONE);
		mShakeImg.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				mShakeImg.setVisibility(View.GONE);
				// Dismissing the result image re-arms shake detection.
				senFlag = true;
			}
		});
		return contentView;
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// 从登录界面返回时没有结果图片显示，重新允许摇一摇
		if (mShakeImg.getVisibility() != View.VISIBLE) {
			senFlag = true;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		//撤销注册监听器
		if(mSensorManager != null){
			mSensorManager.unregisterListener(this);
			mSensorManager = null;
		}
		mSensor = null;
	}
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		//撤销注册监听器
		mSensorManager.unregisterListener(this);
		mSensorManager = null;
		mSensor = null;
	}
	@Override
	public void onSensorChanged(SensorEvent event) {
		//传感器值变化时调用，参数event维护了最新传感器信息。
		//取得三方向加速度的大小 
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];
		//当加速度达到一定的值时进行震动和状态改变
		if (x >= 15 || y >= 15 || z >= 15) {
			Log.d(TAG, "#####################");
			if (senFlag) {
		        int shakeTimes = Globals.preferencesUtils.getShakeTimes();
		        Log.d(TAG, "aa shakeTimes="+shakeTimes);
		        // A stored count of 3 blocks the shake entirely: no vibration and no message.
		        if (shakeTimes != 3) {
		        	  //震动模式：停止100ms，开启10ms，停止100ms，开启1000ms
					mVibrator.vibrate(new long[] { 100, 10, 100, 1000 }, -1);
					// The UI work is posted to the handler rather than done in the sensor
					// callback; senFlag is cleared only when this message is handled.
					Message msg = new Message();
					msg.what = SHAKE_SENSOR;
					handler.sendMessage(msg);
				} 
			}
		}
	}

	@SuppressLint("HandlerLeak")
	private Handler handler = new Handler() {
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case SHAKE_SENSOR:
				// Cleared first so later sensor events are ignored, whether the user goes to login
				// or sees a result.
				senFlag = false;
				int shakeTimes = Globals.preferencesUtils.getShakeTimes();
				if (!Globals.preferencesUtils.isMemberUserLogin()) {
					// 显示登录界面
					Intent intent = new Intent();
					intent.setClass(getActivity(), LoginActivity.class);
					getActivity().startActivity(intent);
				}else {
					// The count before this shake picks the image: 0 gives the first, 1 the
					// second, 2 the third; any other value sets no image, but the view is still
					// shown and the count still goes up.
					switch (shakeTimes) {
					case 0:
						mShakeImg.setImageResource(R.drawable.yaoyiyao_tankuang1);
						break;
					case 1:
						mShakeImg.setImageResource(R.drawable.yaoyiyao_tankuang2);
						break;
					case 2:
						mShakeImg.setImageResource(R.drawable.yaoyiyao_tankuang3);
						break;
					}
					// Time and count are saved together so setShakeNum can tell whether the count
					// belongs to today.
					Globals.preferencesUtils.setLastShakeDate(System.currentTimeMillis());//保存摇一摇的时间 
					Globals.preferencesUtils.setShakeTimes(shakeTimes+1);
					mShakeImg.setVisibility(View.VISIBLE);
					setShakeNum();
				}
				break;
			}
		}
	};

	public void setShakeNum() {
        long lastShakeDate = Globals.preferencesUtils.getLastShakeDate();
        int shakeTimes = Globals.preferencesUtils.getShakeTimes();
        Log.d(TAG," lastShakeDate="+lastShakeDate);
        Log.d(TAG," shakeTimes="+shakeTimes);
		String remainStr = "";
		// Example: a last shake today with a stored count of 1 shows 3 - 1 = 2 remaining; a last
		// shake on an earlier day shows 3, whatever the stored count is.
		if(DateUtils.isToday(lastShakeDate)){
			remainStr = getString(R.string.format_shake_time_remian_text,(3-shakeTimes));
		}else{
			remainStr = getString(R.string.format_shake_time_remian_text,3);
		}
        Log.d(TAG," remainStr="+remainStr);
		mRemainText.setText(remainStr);
	}
	
	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {
		//当传感器精度改变时回调该方法，Do nothing. 
	}

}
