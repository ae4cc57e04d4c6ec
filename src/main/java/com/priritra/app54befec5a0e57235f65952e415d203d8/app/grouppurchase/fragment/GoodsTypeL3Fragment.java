/*
 * Shows the third-level goods types under one type id as a list that can only be pulled down, and
 * opens a goods list for the tapped type. The list view, adapter, paging counter and response
 * handler come from BaseMainPageListFragment, and this class supplies the layout, the request and
 * the parsing. A pull-down resets mPage to 1 and asks AppModelHttpClient for the list, whose reply
 * reaches onReqSuccess or onReqFailure. A tap pushes a new fragment onto the stack of the hosting
 * GoodsBreadCrumbsActivity.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.GoodsTypeL3ListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseMainPageListFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.activity.GoodsBreadCrumbsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL3;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;

import java.util.Collections;
import java.util.List;

public class GoodsTypeL3Fragment extends BaseMainPageListFragment<GoodsTypeL3> {

	/**
	 * The type id goes into the arguments bundle under the key "typeId", and fragment arguments
	 * are kept when the system recreates the fragment.
	 */
	public static final Fragment newInstance(String typeId) {
		Fragment f = new GoodsTypeL3Fragment();
		Bundle arg = new Bundle();
		arg.putSerializable("typeId", typeId);
		f.setArguments(arg);
		return f;
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		// Loads only when nothing is shown and no request is running. A fragment that already has
		// rows, or whose load is still in flight, sends no second request.
		if (mAdapter.isEmpty() && !respHandler.isStart()) {
			onPullDownToRefresh();
		}
	}

	@SuppressLint("InlinedApi")
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		View root = inflater.inflate(R.layout.ptr_fixed_list, container, false);
		mPullRefreshListView = (PullToRefreshFixedListView) root
				.findViewById(R.id.pull_refresh_list);
		// When isFirstVisible is set, this only shows the spinner at once. The request itself is
		// sent from onActivityCreated.
		if(isFirstVisible) {
			mPullRefreshListView.setRefreshing();
		}
		// Pull-up is not enabled, which matches the empty onPullUpToRefresh. The request carries
		// no page number, so the whole list arrives in one reply.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnItemClickListener(this);
		View emptyView = inflater
				.inflate(R.layout.listview_emptyview, null);
		TextView emptyText = (TextView) emptyView
				.findViewById(R.id.emptyText);
		emptyText.setText(R.string.no_data_now);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0,
				R.drawable.ic_no_relative_data, 0, 0);
		mPullRefreshListView.setEmptyView(emptyView);
		// listView config
		ListView listView = mPullRefreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setAdapter(mAdapter);
		return root;
	}

	@Override
	public void onItemClick(Object item) {
		// Only GoodsTypeL3 rows open anything, and the type name becomes the breadcrumb label. The
		// cast of getActivity() means this fragment must be hosted by GoodsBreadCrumbsActivity, or
		// the tap throws.
		if (item != null && item instanceof GoodsTypeL3) {
			GoodsTypeL3 goodsTypeL3 = (GoodsTypeL3) item;
			Fragment f = GoodsListInBreadCrumbsFragment
					.newInstance("3",
							goodsTypeL3.getProductType_id());
			((GoodsBreadCrumbsActivity) getActivity()).addFragmentToStack(
					goodsTypeL3.getProductType_name(), f);
		}
	}

	@Override
	public void onPullDownToRefresh() {
		mPage = 1;
		AppModelHttpClient.getGoodsTypeL3List(mTypeId, respHandler);
	}

	@Override
	public void onPullUpToRefresh() {
	}

	@Override
	public CommonAdapter<GoodsTypeL3> createAdapter() {
		return new GoodsTypeL3ListAdapter(getActivity());
	}

	@Override
	public void onVisibilityChanged(boolean visible) {
	}

	@Override
	public TypeToken<List<GoodsTypeL3>> getTypeToken() {
		return new TypeToken<List<GoodsTypeL3>>() {
		};
	}

	@Override
	public void onReqSuccess(String rawJsonData) {
		List<GoodsTypeL3> data = Globals.GSON2.fromJson(rawJsonData,
				getTypeToken().getType());
		// A reply to a pull-down arrives with mPage at 1, so the old rows are replaced and mPage
		// becomes 2. A later reply that comes without a new pull-down would be appended instead.
		if (mPage == 1) {
			mAdapter.clearData();
		}
		mAdapter.addData(data);
		mAdapter.notifyDataSetChanged();
		mPage++;
	}

	@Override
	public void onReqFailure(Throwable error, String content) {
		super.onReqFailure(error, content);
		getRealActivity().showShortToast(R.string.request_goods_type_l3_fail);
	}

	@Override
	public List<Ad> getAdList() {
		// This list has no ad panel, so it returns an empty list rather than null.
		return Collections.emptyList();
	}
}
