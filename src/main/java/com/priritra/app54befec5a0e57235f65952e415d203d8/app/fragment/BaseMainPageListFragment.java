/*
 * Base for paged list tabs. A subclass supplies the adapter, the ads, the Gson list type, the
 * item-click action, and onPullUpToRefresh, which requests page mPage with respHandler. The first
 * load starts when the fragment first becomes visible, through onPullDownToRefresh, which resets
 * mPage to 1. respHandler parses the "data" of a status "0" reply into a List<T>. Page 1 replaces
 * the adapter contents, later pages are appended, and mPage advances only after a success.
 * onFinish ends the refresh indicator. A non-empty ad list becomes a sliding header that runs
 * while the view exists.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.view.AdPanelView;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

import org.json.JSONObject;

/**
 * 分页列表的基类：下拉重新加载第1页，上拉请求mPage页(仅在成功后前进)；列表第一次可见时加载。
 */
public abstract class BaseMainPageListFragment<T> extends MainBaseFragment implements
		PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener {

	protected CommonAdapter<T> mAdapter;
	protected PullToRefreshFixedListView mPullRefreshListView;
	protected AdPanelView mAdPanelView;
	protected List<Ad> mAdList;
	/**
	 * The next page to request. Example: after pages 1 and 2 succeed, mPage is 3, so a pull-up
	 * asks for page 3. A failed request leaves mPage unchanged, so the same page is asked for
	 * again.
	 */
	protected int mPage = 1;
	/** 来自参数"typeId" */
	protected String mTypeId;
	/** 尚未加载过 */
	protected boolean isFirstVisible = true;

	public abstract CommonAdapter<T> createAdapter();

	public abstract List<Ad> getAdList();

	/**
	 * Gson needs the full List<T> type at runtime, which erasure hides from this class, so each
	 * subclass passes it through a TypeToken.
	 */
	public abstract TypeToken<List<T>> getTypeToken();

	/**
	 * For the ad header row the value is not a T, so any cast here needs a type check first.
	 */
	public abstract void onItemClick(Object item);

	/** 请求第mPage页 */
	public abstract void onPullUpToRefresh();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The adapter and ads are made once per fragment, not per view, so loaded rows survive
		// onDestroyView and reappear when the view is recreated.
		mAdapter = createAdapter();
		mAdList = getAdList();
		if (getArguments() != null) {
			mTypeId = getArguments().getString("typeId");
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View view = inflater.inflate(R.layout.ptr_fixed_list, container, false);
		mPullRefreshListView = (PullToRefreshFixedListView) view.findViewById(R.id.pull_refresh_list);
		// 仅显示刷新状态(监听器尚未设置)，加载由onVisibilityChanged发起
		if (isFirstVisible) {
			mPullRefreshListView.setRefreshing();
		}
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		// Pauses image loading while the list is scrolled or flung, which keeps scrolling smooth.
		mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, true, true));
		mPullRefreshListView.setOnItemClickListener(this);

		ListView listView = mPullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		// getAdList must not return null. An empty list means no header panel and no mAdPanelView.
		if (!mAdList.isEmpty()) {
			mAdPanelView = new AdPanelView(getActivity(), R.id.adViewPager);
			mAdPanelView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
					getResources().getDimensionPixelSize(R.dimen.ad_panel_height)));
			mAdPanelView.setData(mAdList);
			listView.addHeaderView(mAdPanelView);
		}
		// The header is added before setAdapter because ListView before Android 4.4 rejects
		// addHeaderView once an adapter is set.
		listView.setAdapter(mAdapter);
		return view;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mAdPanelView != null) {
			// Sliding starts only after the activity exists, and onDestroyView stops it.
			mAdPanelView.startAutoSlide();
		}
		// ViewPager中未选中的页面提示为不可见，选中时由setUserVisibleHint通知
		if (getUserVisibleHint()) {
			onVisibilityChanged(true);
		}
	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {
		super.setUserVisibleHint(isVisibleToUser);
		// ViewPager can set the hint before the view is created. In that case onActivityCreated
		// checks getUserVisibleHint later instead.
		if (mPullRefreshListView != null) {
			onVisibilityChanged(isVisibleToUser);
		}
	}

	/** 默认：列表第一次可见时加载第1页 */
	public void onVisibilityChanged(boolean visible) {
		// The flag is cleared before the load starts, so a repeated visible event does not send a
		// second first request.
		if (visible && isFirstVisible) {
			isFirstVisible = false;
			onPullDownToRefresh();
		}
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		if (mAdPanelView != null) {
			// Stopped and dropped here, and the list view is nulled too, so the late callbacks in
			// respHandler and setUserVisibleHint skip the destroyed view.
			mAdPanelView.stopAutoSlide();
			mAdPanelView = null;
		}
		mPullRefreshListView = null;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// 经parent的adapter取数据，头部(广告)得到的不是T
		onItemClick(parent.getAdapter().getItem(position));
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		onPullDownToRefresh();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		onPullUpToRefresh();
	}

	public void onPullDownToRefresh() {
		// Resetting mPage to 1 makes onReqSuccess clear the old rows instead of appending to them.
		mPage = 1;
		onPullUpToRefresh();
	}

	/** 第1页替换列表，之后的页追加 */
	public void onReqSuccess(String content) {
		// content is the reply's "data" field as JSON text, for example an array of T objects.
		List<T> list = Globals.gson.fromJson(content, getTypeToken().getType());
		if (mPage == 1) {
			mAdapter.clearData();
		}
		mAdapter.addData(list);
		mAdapter.notifyDataSetChanged();
		// Advances only here, so the next pull-up asks for the page after the one just shown.
		mPage++;
	}

	public void onReqFailure(Throwable error, String content) {
	}

	protected final SimpleJsonHttpResponseHandler respHandler = new SimpleJsonHttpResponseHandler() {

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// optString gives "" when a key is missing, so a reply without status takes the else
			// branch and toasts the message, or "" if there is none.
			if (response.optString("status").equals("0")) {
				onReqSuccess(response.optString("data"));
			} else if (getRealActivity() != null) {
				getRealActivity().showShortToast(response.optString("message"));
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			// 已离开界面(getRealActivity()为null)时不再提示
			if (getRealActivity() != null) {
				onReqFailure(error, content);
			}
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Runs after both success and failure. Clearing the flag stops a recreated view from
			// showing the refreshing state again in onCreateView.
			isFirstVisible = false;
			// The view may already be destroyed when a slow reply finishes.
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
			}
		}
	};
}
