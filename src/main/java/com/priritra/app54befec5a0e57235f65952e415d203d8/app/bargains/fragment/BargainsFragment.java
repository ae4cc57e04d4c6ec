/*
 * Shows a paged, pull-to-refresh list of goods, topped by an auto-sliding ad header when
 * Globals.supplyAdList has entries. Pulling down resets mPage to 1, and pulling up asks for the
 * current mPage. Both use respHandler, which on status "0" parses "data" into Goods, replaces the
 * rows for page 1 or appends them otherwise, and then advances mPage. The adapter and page counter
 * live as long as the fragment. The list view and ad panel are rebuilt with each view and released
 * in onDestroyView, which is why the handler null-checks the list. Tapping a goods row opens its
 * detail page.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.fragment;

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
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.GroupPurchaseGoodsListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.MainBaseFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;
import com.priritra.app54befec5a0e57235f65952e415d203d8.view.AdPanelView;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.Collections;
import java.util.List;

import org.json.JSONObject;

/**
 * 首页-限时抢购页面
 * 
 */
public class BargainsFragment extends MainBaseFragment implements PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener
{
	/**
	 * Set in onCreateView and nulled in onDestroyView; onStart and onFinish check it because a
	 * request can finish after the view is gone.
	 */
	private PullToRefreshFixedListView mPullRefreshListView;
	/**
	 * Created in onCreate, so loaded goods outlive a destroyed and recreated view.
	 */
	private CommonAdapter<Goods> mAdapter;
	private PauseOnScrollListener mPauseOnScrollListener;
	/**
	 * Next page to request, advanced only after a status "0" response: page 1 loads and it becomes
	 * 2, then a pull-up loads page 2 and it becomes 3. A failed or rejected page is asked for
	 * again on the next pull-up.
	 */
	private int mPage;
	/**
	 * Null unless supplyAdList had entries when the view was built, and null again after
	 * onDestroyView.
	 */
	private AdPanelView mAdPanelView;
	
	private AsyncHttpResponseHandler respHandler = new SimpleJsonHttpResponseHandler()
	{
		@Override
		public void onSuccess(JSONObject json)
		{
			super.onSuccess(json);
			
			String status = json.optString("status");
			if (status.equals("0"))// 执行成功
			{
				String data = json.optString("data");
				List<Goods> list = Globals.GSON2.fromJson(data, new TypeToken<List<Goods>>()
				{
				}.getType());
				
				if (mPage == 1)// 如果是第一页，则清掉之前的数据
				{
					mAdapter.clearData();
				}
				mAdapter.addData(list);// 将数据添加到adapter中
				mAdapter.notifyDataSetChanged();
				
				mPage++;// 页码+1
			}
			else if (getRealActivity() != null)// 已离开界面时不再提示
			{
				// A non-"0" status leaves the rows and mPage as they were.
				getRealActivity().showShortToast(json.optString("message"));
			}
		}
		
		@Override
		public void onFailure(Throwable error, String content)
		{
			super.onFailure(error, content);
			
			// A failed request also leaves the rows and mPage untouched.
			if (getRealActivity() != null)
			{
				getRealActivity().showShortToast(R.string.request_bargain_goods_fail);
			}
		}
		
		@Override
		public void onStart()
		{
			if (mPullRefreshListView != null)
			{
				mPullRefreshListView.setRefreshing();
			}
		}
		
		@Override
		public void onFinish()
		{
			if (mPullRefreshListView != null)
			{
				mPullRefreshListView.onRefreshComplete();
			}
		}
	};
	
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		
		mAdapter = new GroupPurchaseGoodsListAdapter(getActivity());
		mPauseOnScrollListener = new PauseOnScrollListener(Globals.imageLoader, true, true);
		
		mPage = 1;
	}
	
	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.ptr_fixed_list, container, false);
		mPullRefreshListView = (PullToRefreshFixedListView) view.findViewById(R.id.pull_refresh_list);
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnScrollListener(mPauseOnScrollListener);
		mPullRefreshListView.setOnItemClickListener(this);
		
		ListView listView = mPullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setPadding(5, 5, 5, 5);
		
		// Ads that arrive after this point appear only when the view is next created.
		if (!Globals.supplyAdList.isEmpty())
		{
			mAdPanelView = new AdPanelView(getActivity(), R.id.adViewPager);
			// 控件的布局参数，宽度填满父控件，高度取ad_panel_height
			AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT, getResources().getDimensionPixelSize(R.dimen.ad_panel_height));
			mAdPanelView.setLayoutParams(layoutParams);
			mAdPanelView.setData(Globals.supplyAdList);
			listView.addHeaderView(mAdPanelView);// 将广告图展示控件加在头部
		}
		
		listView.setAdapter(mAdapter);
		
		return view;
	}
	
	@Override
	public void onActivityCreated(Bundle savedInstanceState)
	{
		super.onActivityCreated(savedInstanceState);
		
		// Runs only when the list is empty, so returning to the fragment keeps its rows and page.
		// No request is sent here: the refresh goes through the listener set in onCreateView, so
		// the first page comes from onPullDownToRefresh.
		if (mAdapter.isEmpty())
		{
			mPullRefreshListView.setRefreshing();
		}
		
		if (mAdPanelView != null)
		{
			mAdPanelView.startAutoSlide();
		}
	}
	
	@Override
	public void onDestroyView()
	{
		super.onDestroyView();
		
		// The loader is shared through Globals, so this cancels its pending loads for the whole
		// app, not only this list's.
		Globals.imageLoader.stop();
		
		if (mAdPanelView != null)
		{
			mAdPanelView.stopAutoSlide();
			mAdPanelView.setData(Collections.emptyList());
			mPullRefreshListView.getRefreshableView().removeHeaderView(mAdPanelView);
			mAdPanelView = null;
		}
		
		mPullRefreshListView = null;
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView)
	{
		// Abbreviated current date and time, shown as the last-updated text in the pull header.
		String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
		
		// Reset before sending so that the response, seeing page 1, replaces the rows instead of
		// appending to them.
		mPage = 1;
		AppModelHttpClient.getGoodsList("0", "", "", "", "5", mPage, respHandler);
	}
	
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView)
	{
		// No reset here: mPage already points past the last loaded page, so this response is
		// appended.
		AppModelHttpClient.getGoodsList("0", "", "", "", "5", mPage, respHandler);
	}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is looked up through the parent's adapter, whose positions count header
		// rows such as the ad panel. Those rows give no Goods and are ignored.
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof Goods)
		{
			Goods goods = (Goods) obj;
			ActivityJumper.jumpToGoodsDetailsActivity(getActivity(), goods);
		}
	}
}
