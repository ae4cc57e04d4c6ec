/*
 * Screen that turns horizontal flings into callbacks. dispatchTouchEvent feeds each touch event to
 * a GestureDetector built in onCreate. The listener accepts a fling only when it moves over 150 px
 * sideways, under 50 px vertically, and faster than 100 px/s horizontally. Left-to-right flings
 * call onFlingL2R, which finishes the screen. Right-to-left flings call onFlingR2L, which is empty
 * here so subclasses can override it.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity;

import android.os.Bundle;
import android.view.GestureDetector;
import android.view.GestureDetector.SimpleOnGestureListener;
import android.view.MotionEvent;

import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;

public class GestureDetectorActivity extends BaseActivity {
	private SimpleOnGestureListener gestureListener = new SimpleOnGestureListener(){
		@Override
		public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
				float velocityY) {
			if(e1 != null && e2 != null){
				float x = Math.abs(e2.getX() - e1.getX());
				float y = Math.abs(e2.getY() - e1.getY());
				if(x > 150 && y < 50 && x > y){
					if(velocityX > 100){
						onFlingL2R();
						return true;
					}else if(velocityX < -100){
						onFlingR2L();
						return true;
					}
				}
			}
			return super.onFling(e1, e2, velocityX, velocityY);
		}
	};
	private GestureDetector detector;
	private boolean detectTouch = true;
	
	protected void onFlingL2R() {
		finish();
	}

	protected void onFlingR2L() {
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Child views always see the event first. With detection on, the detector's return value
		// replaces the views' result.
		boolean result = super.dispatchTouchEvent(ev);
		if(detectTouch){
			result = detector.onTouchEvent(ev);
		}
		return result;
	}
	
	public boolean isDetectTouch() {
		return detectTouch;
	}
	
	public void setDetectTouch(boolean detectTouch) {
		this.detectTouch = detectTouch;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		detector = new GestureDetector(this, gestureListener);
	}
}
