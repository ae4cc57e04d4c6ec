/*
 * Builds one pager tab per news category, with the category list itself fetched from the server.
 * onActivityCreated requests the types only while mNewsTypes is still empty. mNewsTypesHandler
 * swaps in the returned array and calls notifyDataSetChanged, after which getCount, getItem and
 * getPageTitle read position by position from that same array. Each tab is a NewsListFragment that
 * gets its category id as the "typeId" argument and loads pages of News through the paging base
 * class.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.news.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.NewsListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseMainPageListFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.News;

import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 新闻：每个新闻类别(getNewsTypes 的 newsTypeId/newsTypeName)一个分页列表标签。
 */
public class NewsTabsFragment extends BaseTabsFragment {

	/**
	 * Starts empty, so getCount is 0 and no tab exists until the types arrive; each successful
	 * reply replaces it rather than merging into it.
	 */
	private JSONArray mNewsTypes = new JSONArray();

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// A fragment that already holds its types, e.g. when its view is recreated, does not fetch
		// them again.
		if (mNewsTypes.length() == 0) {
			AppModelHttpClient.getNewsTypes(mNewsTypesHandler);
		}
	}

	@Override
	public int getCount() {
		return mNewsTypes.length();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = new NewsListFragment();
		Bundle args = new Bundle();
		// Example: at position 1 with data [{newsTypeId:"3"},{newsTypeId:"7"}], the new list gets
		// typeId "7".
		args.putString("typeId", mNewsTypes.optJSONObject(position).optString("newsTypeId"));
		f.setArguments(args);
		return f;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mNewsTypes.optJSONObject(position).optString("newsTypeName");
	}

	private final SimpleJsonHttpResponseHandler mNewsTypesHandler = new SimpleJsonHttpResponseHandler() {

		@Override
		public void onStart() {
			// 已离开界面(getRealActivity()为null)时不再显示对话框和提示
			if (getRealActivity() != null) {
				getRealActivity().showDialog(0);
			}
		}

		@Override
		public void onFailure(Throwable error, String content) {
			if (getRealActivity() != null) {
				getRealActivity().showShortToast(R.string.request_news_types_fail);
			}
		}

		@Override
		public void onFinish() {
			if (getRealActivity() != null) {
				getRealActivity().dismissDialog(0);
			}
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			JSONArray data = response.optJSONArray("data");
			// A missing data array counts as failure even with status "0", so mNewsTypes is never
			// set to null.
			if (response.optString("status").equals("0") && data != null) {
				mNewsTypes = data;
				// Tells the pager adapter the count changed, so the tabs are rebuilt from the new
				// array.
				notifyDataSetChanged();
			} else if (getRealActivity() != null) {
				getRealActivity().showShortToast(response.optString("message"));
			}
		}
	};

	/** 一个类别(参数"typeId")的分页新闻列表 */
	public static class NewsListFragment extends BaseMainPageListFragment<News> {

		@Override
		public CommonAdapter<News> createAdapter() {
			return new NewsListAdapter(getActivity());
		}

		@Override
		public List<Ad> getAdList() {
			return Globals.newsAdList;
		}

		@Override
		public TypeToken<List<News>> getTypeToken() {
			return new TypeToken<List<News>>() {
			};
		}

		@Override
		public void onItemClick(Object item) {
			if (item instanceof News) {
				ActivityJumper.jumpToNewsDetailsActivity(getActivity(), ((News) item).getNewsId() + "");
			}
		}

		@Override
		public void onPullUpToRefresh() {
			// Loads the page numbered mPage of this tab's category into the inherited respHandler.
			AppModelHttpClient.getNewsList(mTypeId, mPage, respHandler);
		}

		@Override
		public void onReqFailure(Throwable error, String content) {
			getRealActivity().showShortToast(R.string.request_news_fail);
		}
	}
}
