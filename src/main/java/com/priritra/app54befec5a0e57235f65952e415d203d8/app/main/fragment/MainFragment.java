/*
 * Builds the home screen: a pull-to-refresh list of news rows, with an optional ad slider and a
 * grid of shortcut tabs as headers. onCreate makes the adapter and the scroll listener,
 * onCreateView wires the list and its headers, and onActivityCreated starts the first load when
 * the adapter holds nothing. A refresh calls AppModelHttpClient.getNewsList, and newsListHandler
 * replaces the adapter's rows with at most five news items. Tapping a news row opens its details,
 * and tapping a tab asks MainActivity for another screen. onDestroyView drops the view references,
 * so the handler checks them for null because a response can arrive after the view is gone.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.main.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.NewsListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.fragment.BargainsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.MainBaseFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment.GroupPurchaseTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.news.fragment.NewsTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.shake.fragment.ShakeFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.fragment.SupplyTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weixin.fragment.WeixinFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.News;
import com.priritra.app54befec5a0e57235f65952e415d203d8.view.AdPanelView;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

public class MainFragment extends MainBaseFragment implements
	PullToRefreshBase.OnRefreshListener2<FixedListView>,
	AdapterView.OnItemClickListener,
	View.OnClickListener {
	
	/**
	 * Made in onCreate with pauseOnScroll and pauseOnFling set, so image loading through
	 * Globals.imageLoader pauses while the list scrolls or flings.
	 */
	private PauseOnScrollListener mPauseOnScrollListener;
	private PullToRefreshFixedListView mPullRefreshListView;
	/**
	 * Null when Globals.newsAdList was empty as the view was built, and again after onDestroyView,
	 * so every use checks it first.
	 */
	private AdPanelView mAdPanelView;
	/**
	 * Created in onCreate rather than onCreateView, so its rows survive the view being destroyed
	 * and rebuilt.
	 */
	private CommonAdapter<News> mAdapter;
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Only an empty adapter triggers a load, so returning to a view whose adapter kept its
		// rows does not refetch. In the pull-to-refresh library, setRefreshing also calls
		// onPullDownToRefresh, which sends the request.
		if (mAdapter.isEmpty()) {
			mPullRefreshListView.setRefreshing();
		}
		if (mAdPanelView != null) {
			mAdPanelView.startAutoSlide();
		}
	}
	
	@Override
	public void onClick(View v) {
		// Every case except weiboTab1 casts the host to MainActivity, so this fragment must live
		// in that activity for those taps to work.
		switch (v.getId()) {
		case R.id.newsTab1:
			((MainActivity) getActivity()).switchFragment(NewsTabsFragment.class);
			break;
		case R.id.newsTab2:
			((MainActivity) getActivity()).switchFragment(GroupPurchaseTabsFragment.class);
			break;
		case R.id.weiboTab1:
			// Rather than switching fragments here, it checks the weibo button in the activity's
			// bottom menu, so the change of screen follows whatever that radio group does on
			// selection.
			RadioGroup rg = (RadioGroup) getActivity().findViewById(R.id.bottomMenuLayout);
			RadioButton rb = (RadioButton) rg.findViewById(R.id.weiboMenuTab);
			rb.setChecked(true);
			break;
		case R.id.weiboTab2:
			((MainActivity) getActivity()).switchFragment(BargainsFragment.class);
			break;
		case R.id.productTab1:
			((MainActivity) getActivity()).switchFragment(WeixinFragment.class);
			break;
		case R.id.productTab2:
			((MainActivity) getActivity()).switchFragment(GroupPurchaseTabsFragment.class);
			break;
		case R.id.supplyTab1:
			((MainActivity) getActivity()).switchFragment(ShakeFragment.class);
			break;
		case R.id.supplyTab2:
			((MainActivity) getActivity()).switchFragment(SupplyTabsFragment.class);
			break;
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		mAdapter = new NewsListAdapter(getActivity());
		mPauseOnScrollListener = new PauseOnScrollListener(Globals.imageLoader, true, true);
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		View rootView = inflater.inflate(R.layout.ptr_fixed_list, container, false);
		
		mPullRefreshListView = (PullToRefreshFixedListView) rootView.findViewById(R.id.pull_refresh_list);
		// Only pulling from the top is enabled, which is why onPullUpToRefresh can stay empty.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnScrollListener(mPauseOnScrollListener);
		mPullRefreshListView.setOnItemClickListener(this);
		
		final ListView listView = mPullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		
		// The ad header is added only if ads are already in Globals.newsAdList when the view is
		// built; ads that arrive later show only after the view is recreated.
		if (!Globals.newsAdList.isEmpty()) {
			mAdPanelView = new AdPanelView(getActivity(), R.id.adViewPager);
			mAdPanelView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources()
					.getDimensionPixelSize(R.dimen.ad_panel_height)));
			mAdPanelView.setData(Globals.newsAdList);
			listView.addHeaderView(mAdPanelView);
		}
		
		// The tab grid becomes the second header, below the ad panel when there is one.
		View gridTabView = inflater.inflate(R.layout.grid_tab_view, null);
		gridTabView.findViewById(R.id.newsTab1).setOnClickListener(this);
		gridTabView.findViewById(R.id.newsTab2).setOnClickListener(this);
		gridTabView.findViewById(R.id.weiboTab1).setOnClickListener(this);
		gridTabView.findViewById(R.id.weiboTab2).setOnClickListener(this);
		gridTabView.findViewById(R.id.productTab2).setOnClickListener(this);
		gridTabView.findViewById(R.id.productTab1).setOnClickListener(this);
		gridTabView.findViewById(R.id.supplyTab2).setOnClickListener(this);
		gridTabView.findViewById(R.id.supplyTab1).setOnClickListener(this);
		listView.addHeaderView(gridTabView);
		
		// Both headers are added before setAdapter, which older Android versions require for
		// addHeaderView.
		listView.setAdapter(mAdapter);
		return rootView;
	}
	
	@Override
	public void onDestroyView() {
		super.onDestroyView();
		// This stops the shared image loader as a whole, not just the loads started by this list.
		Globals.imageLoader.stop();
		if (mAdPanelView != null) {
			mAdPanelView.stopAutoSlide();
			// Sliding stops before the data is emptied and the header removed, so the panel does
			// not advance over an empty set once its reference is dropped.
			mAdPanelView.setData(Collections.emptyList());
			mPullRefreshListView.getRefreshableView().removeHeaderView(mAdPanelView);
			mAdPanelView = null;
		}
		// Nulling this makes newsListHandler skip refresh-state changes for any response that
		// lands after the view is gone.
		mPullRefreshListView = null;
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// The position counts the header rows, and parent.getAdapter() is the list's
		// header-wrapping adapter. getItem therefore maps past the headers, and header rows give
		// objects that fail the News check.
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof News) {
			News news = (News) obj;
			ActivityJumper.jumpToNewsDetailsActivity(getActivity(), news.getNewsId() + "");
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		// The last-updated label is set to the time the pull starts, not the time the response
		// arrives.
		String label = DateUtils.formatDateTime(getActivity(),
				System.currentTimeMillis(),
				DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		// Every pull sends the same request with the same fixed arguments, so the response
		// replaces the rows instead of adding to them.
		AppModelHttpClient.getNewsList(null, 1, newsListHandler);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {}
	
	/**
	 * A single handler instance serves every request this fragment sends. Its callbacks read the
	 * fragment's fields at the moment they run.
	 */
	private AsyncHttpResponseHandler newsListHandler = new SimpleJsonHttpResponseHandler() {
		
		@Override
		public void onStart() {
			// The request can outlive the view, and then this reference is null.
			if (mPullRefreshListView != null) {
				mPullRefreshListView.setRefreshing();
			}
		}
		
		@Override
		public void onFinish() {
			if (mPullRefreshListView != null) {
				mPullRefreshListView.onRefreshComplete();
			}
		}
		
		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// optString gives an empty string for a missing key, so a response with no status is
			// shown as an error with its message.
			if (!response.optString("status").equals("0")) {
				if (getRealActivity() != null) {
					getRealActivity().showShortToast(response.optString("message"));
				}
			} else {
				String jsonData = response.optString("data");
				List<News> list = Globals.gson.fromJson(jsonData, new TypeToken<List<News>>() {}.getType());
				// Old rows are cleared only after a success with status "0"; an error response or
				// a failed request leaves the shown list as it was.
				mAdapter.clearData();
				// An empty or absent "data" parses to null and leaves the list empty.
				for (int index = 0; list != null && index < list.size(); ++index) {
					// This caps the list at five rows: with eight parsed items, indices 0 to 4 are
					// added and the loop stops at index 5.
					if (5 == index) {
						break;
					}
					mAdapter.getData().add(list.get(index));
				}
				mAdapter.notifyDataSetChanged();
			}
		}
		
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			if (getRealActivity() != null) {
				getRealActivity().showShortToast(R.string.request_news_fail);
			}
		}
		
	};

}
