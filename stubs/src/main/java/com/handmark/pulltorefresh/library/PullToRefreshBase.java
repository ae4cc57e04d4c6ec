package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * A stand-in for the PullToRefresh library (com.handmark.pulltorefresh.library): a vertical LinearLayout holding
 * the refreshable view and a status line shown while a refresh runs. setRefreshing(), or a user's pull at the
 * view's top or bottom where the mode allows it, starts a refresh that calls the listener; onRefreshComplete()
 * ends it. While a refresh runs, setRefreshing() and pulls do nothing.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

	public enum Mode { BOTH, PULL_FROM_START, PULL_FROM_END }

	public interface OnRefreshListener2<V extends View> {
		void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

		void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
	}

	public interface ILoadingLayout {
		void setLastUpdatedLabel(CharSequence label);
	}

	private final T mRefreshableView;
	private final TextView mStatus;
	private final float mPullDistance = 48 * getResources().getDisplayMetrics().density;
	private Mode mMode = Mode.PULL_FROM_START;
	private OnRefreshListener2<T> mListener;
	private boolean mRefreshing;
	private float mDownY = Float.NaN;

	protected PullToRefreshBase(Context context, AttributeSet attrs, T refreshableView) {
		super(context, attrs);
		setOrientation(VERTICAL);
		// The layout may give the mode as ptrMode="both", as the library's own attribute does.
		if (attrs != null && "both".equals(attrs.getAttributeValue(null, "ptrMode"))) {
			mMode = Mode.BOTH;
		}
		mRefreshableView = refreshableView;
		mStatus = new TextView(context);
		mStatus.setGravity(Gravity.CENTER);
		mStatus.setVisibility(GONE);
		addView(mStatus, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
		addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1));
	}

	protected abstract boolean isReadyForPullStart();

	protected abstract boolean isReadyForPullEnd();

	public final T getRefreshableView() {
		return mRefreshableView;
	}

	public Mode getMode() {
		return mMode;
	}

	public void setMode(Mode mode) {
		mMode = mode;
	}

	public void setOnRefreshListener(OnRefreshListener2<T> listener) {
		mListener = listener;
	}

	/** The label shows under the status line of the running refresh. */
	public ILoadingLayout getLoadingLayoutProxy() {
		return label -> mStatus.setText("正在载入...\n" + label);
	}

	/** Starts a refresh as a pull would: pull-up where the mode is PULL_FROM_END, else pull-down. */
	public void setRefreshing() {
		if (!mRefreshing) {
			startRefresh(mMode == Mode.PULL_FROM_END);
		}
	}

	public void onRefreshComplete() {
		mRefreshing = false;
		mStatus.setVisibility(GONE);
	}

	private void startRefresh(boolean up) {
		mRefreshing = true;
		removeView(mStatus);
		addView(mStatus, up ? getChildCount() : 0);
		mStatus.setText("正在载入...");
		mStatus.setVisibility(VISIBLE);
		if (mListener != null) {
			if (up) {
				mListener.onPullUpToRefresh(this);
			} else {
				mListener.onPullDownToRefresh(this);
			}
		}
	}

	/** A drag of mPullDistance down at the top, or up at the bottom, starts one refresh per touch. */
	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
			mDownY = ev.getY();
		} else if (ev.getActionMasked() == MotionEvent.ACTION_MOVE && !mRefreshing) {
			float dy = ev.getY() - mDownY;
			boolean down = dy > mPullDistance && mMode != Mode.PULL_FROM_END && isReadyForPullStart();
			if (down || dy < -mPullDistance && mMode != Mode.PULL_FROM_START && isReadyForPullEnd()) {
				mDownY = Float.NaN;
				startRefresh(!down);
			}
		}
		return super.dispatchTouchEvent(ev);
	}
}
