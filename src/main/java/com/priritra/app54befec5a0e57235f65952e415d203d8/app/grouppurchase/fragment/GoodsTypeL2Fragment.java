/*
 * Lists the second-level goods types under one type id inside GoodsBreadCrumbsActivity, using
 * BaseMainPageListFragment. The whole list comes from one unpaged request, so pull-up is disabled
 * and its handler is empty. Tapping a row pushes a new fragment onto the host activity's
 * breadcrumb stack. If the type's isNextLevel is "1", that fragment is a third-level type list.
 * Otherwise it is a goods list for that type.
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
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.GoodsTypeL2ListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseMainPageListFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.activity.GoodsBreadCrumbsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL2;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;

import java.util.Collections;
import java.util.List;

public class GoodsTypeL2Fragment extends BaseMainPageListFragment<GoodsTypeL2> {

    public static final Fragment newInstance(String typeId) {
        Fragment f = new GoodsTypeL2Fragment();
        Bundle args = new Bundle();
        // The String id is stored with putSerializable under "typeId", and the request reads it
        // through the inherited mTypeId.
        args.putSerializable("typeId", typeId);
        f.setArguments(args);
        return f;
    }

    @Override
    public CommonAdapter<GoodsTypeL2> createAdapter() {
        return new GoodsTypeL2ListAdapter(getActivity());
    }

    @Override
    public List<Ad> getAdList() {
        return Collections.emptyList();
    }

    @Override
    public TypeToken<List<GoodsTypeL2>> getTypeToken() {
        return new TypeToken<List<GoodsTypeL2>>() {
        };
    }
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // A load starts only the first time, while no rows are shown and respHandler has no
        // request running. This avoids firing a duplicate request when the view is recreated.
        if (isFirstVisible && mAdapter.isEmpty() && !respHandler.isStart()) {
            onPullDownToRefresh();
            // The flag is cleared here, so later passes through onActivityCreated skip the
            // automatic load.
            isFirstVisible = false;
        }
    }

    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_fixed_list, container, false);
        mPullRefreshListView = (PullToRefreshFixedListView) view.findViewById(R.id.pull_refresh_list);

        // The spinner is shown only for the first view creation, which matches the load started in
        // onActivityCreated.
        if (isFirstVisible) {
            mPullRefreshListView.setRefreshing();
        }
        // Only pull-from-start is allowed, because the list is fetched whole and onPullUpToRefresh
        // does nothing.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);

        // The empty view is inflated without a parent and handed to the pull-to-refresh list,
        // which shows it while the adapter has no rows.
        View emptyView = inflater.inflate(R.layout.listview_emptyview, null);
        final TextView tv = (TextView) emptyView.findViewById(R.id.emptyText);
        tv.setText(R.string.no_data_now);
        tv.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
        mPullRefreshListView.setEmptyView(emptyView);

        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setDivider(null);

        listView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onItemClick(Object item) {
        
        if (null != item && item instanceof GoodsTypeL2) {
            GoodsTypeL2  goodsTypeL2 = (GoodsTypeL2) item;
            // Any value other than "1", null included, counts as a leaf type. For example, "1"
            // opens GoodsTypeL3Fragment, while "0" opens a goods list. The host activity must be a
            // GoodsBreadCrumbsActivity, or the cast fails.
            if (!"1".equals(goodsTypeL2.getIsNextLevel())) {
                // The category argument is the literal "2", and the type id is the clicked row's
                // id. The row's name becomes the breadcrumb label.
                Fragment f = GoodsListInBreadCrumbsFragment.newInstance("2", goodsTypeL2.getProductType_id());
                ((GoodsBreadCrumbsActivity) getActivity()).addFragmentToStack(goodsTypeL2.getProductType_name(),f);
            } else {
                // The next level is keyed by the same product type id, and its name labels the
                // breadcrumb.
                Fragment f = GoodsTypeL3Fragment.newInstance(goodsTypeL2.getProductType_id());
                ((GoodsBreadCrumbsActivity) getActivity()).addFragmentToStack(goodsTypeL2.getProductType_name(),f);
            }
        }
    }
    
    /**
     * This is left empty, so visibility changes start no loads here. The first load comes from
     * onActivityCreated.
     */
    @Override
    public void onVisibilityChanged(boolean visible) {
    }

    @Override
    public void onPullDownToRefresh() {
        // The request itself takes no page. mPage is reset only so that onReqSuccess replaces the
        // rows instead of appending to them.
        mPage = 1;
        AppModelHttpClient.getGoodsTypeL2List(mTypeId, respHandler);
    }

    @Override
    public void onPullUpToRefresh() {
        
    }

    @Override
    public void onReqFailure(Throwable error, String content) {
        super.onReqFailure(error, content);
        getRealActivity().showShortToast(R.string.request_goods_type_l2_fail);
    }

    @Override
    public void onReqSuccess(String content) {
        List<GoodsTypeL2> list = Globals.GSON2.fromJson(content, getTypeToken().getType());
        // Every pull-down resets mPage to 1, so each response replaces the whole list.
        if (mPage == 1) {
            mAdapter.clearData();
        }
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
        mPage++;
    }

}
