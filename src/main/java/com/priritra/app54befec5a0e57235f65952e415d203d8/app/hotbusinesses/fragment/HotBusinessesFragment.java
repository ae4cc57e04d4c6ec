/*
 * Shows a paged list of hot businesses that can be pulled down to reload and pulled up to load the
 * next page, with an auto-sliding ad header when Globals.companyAdList has entries. Both pulls
 * call AppModelHttpClient.getHotBusinessList with mPage, and the shared respHandler either
 * replaces or appends rows and then advances mPage. The adapter and the paging state are created
 * in onCreate and outlive the view. onDestroyView tears down the header and clears the view
 * fields, and the handler checks those fields before touching the list. Tapping a business opens
 * its company details by shop id.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.hotbusinesses.fragment;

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
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.BusinessListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.MainBaseFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Business;
import com.priritra.app54befec5a0e57235f65952e415d203d8.view.AdPanelView;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class HotBusinessesFragment extends MainBaseFragment implements
		PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener {

	private PullToRefreshFixedListView mPullRefreshListView;
	private CommonAdapter<Business> mAdapter;
	private AdPanelView mAdPanelView;
	private PauseOnScrollListener mPauseOnScrollListener;

	/**
	 * Holds the next page to request. It is 1 before any rows load or after a pull-down, and
	 * otherwise one past the last page that loaded.
	 */
	private int mPage;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = new BusinessListAdapter(getActivity());
		// Pauses image loading both while the list scrolls and while it flings.
		mPauseOnScrollListener = new PauseOnScrollListener(Globals.imageLoader, true, true);
		mPage = 1;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mAdapter.isEmpty()) {// If there are no data in adapter, refresh it.
			mPullRefreshListView.setRefreshing();
		}
		// The ad panel exists only when ads were present at view creation. It starts sliding here
		// and is stopped in onDestroyView.
		if(mAdPanelView!=null) {
			mAdPanelView.startAutoSlide();
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.ptr_fixed_list, container, false);

		mPullRefreshListView = (PullToRefreshFixedListView) root
				.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnScrollListener(mPauseOnScrollListener);
		mPullRefreshListView.setOnItemClickListener(this);

		// listView config
		ListView listView = mPullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		// The header is added only when ads exist, and before setAdapter, so list positions
		// include it when it is present. This is why onItemClick reads rows through the list's own
		// adapter.
		if (!Globals.companyAdList.isEmpty()) {
			mAdPanelView = new AdPanelView(getActivity(), R.id.adViewPager);
			mAdPanelView.setLayoutParams(new AbsListView.LayoutParams(
					AbsListView.LayoutParams.MATCH_PARENT, getResources()
							.getDimensionPixelSize(R.dimen.ad_panel_height)));
			mAdPanelView.setData(Globals.companyAdList);
			listView.addHeaderView(mAdPanelView);
		}
		listView.setAdapter(mAdapter);
		return root;
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// Stops image loads for the list being destroyed. The ad panel is emptied and unhooked so
		// it stops sliding, and the view fields are nulled so late replies skip the view work in
		// respHandler.
		Globals.imageLoader.stop();
		if(mAdPanelView!=null) {
			mAdPanelView.stopAutoSlide();
			mAdPanelView.setData(Collections.emptyList());
			mPullRefreshListView.getRefreshableView().removeHeaderView(mAdPanelView);
			mAdPanelView = null;
		}
		mPullRefreshListView = null;
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME
						| DateUtils.FORMAT_SHOW_DATE
						| DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// For example, a pull-down requests page 1, and its reply clears the adapter and sets
		// mPage to 2. The next pull-up then asks for page 2 and appends its rows.
		mPage = 1;
		AppModelHttpClient.getHotBusinessList("1", "", mPage, respHandler);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		// mPage is not incremented here; it only advances on a successful reply, so a failed
		// pull-up retries the same page.
		AppModelHttpClient.getHotBusinessList("1", "", mPage, respHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Object data = parent.getAdapter().getItem(position);
		// The ad header and any other non-business item give no Business, so only list rows open
		// details.
		if(data!=null && data instanceof Business) {
			Business business = (Business) data;
			ActivityJumper.jumpToCompanyDetailsActivity(getActivity(), business.getShop_id());
		}
	}

	private AsyncHttpResponseHandler respHandler = new SimpleJsonHttpResponseHandler() {

		public void onStart() {
			// Keeps the spinner visible even when the request was started by a pull-up or from
			// code.
			if (mPullRefreshListView != null) {
				mPullRefreshListView.setRefreshing();
			}
		}

		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			if (getRealActivity() != null) {
				getRealActivity().showShortToast(R.string.request_hot_businesses_fail);
			}
		};

		public void onFinish() {
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
			}
		};

		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// Status "0" means success. Any other status shows the server's message and leaves the
			// rows and mPage unchanged.
			if (response.optString("status").equals("0")) {
				String rawJsonData = response.optString("data");
				List<Business> data = Globals.GSON2.fromJson(rawJsonData,
						new TypeToken<List<Business>>() {
						}.getType());
				if (mPage == 1) {
					mAdapter.clearData();
				}
				mAdapter.addData(data);
				mAdapter.notifyDataSetChanged();
				mPage++;
			} else if (getRealActivity() != null) {
				getRealActivity().showShortToast(
						response.optString("message"));
			}
		}

	};
}
