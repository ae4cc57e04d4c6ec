/*
 * Lists the second-level goods types that belong to one GoodsTypeL1, for use on a main page, on
 * top of BaseMainPageListFragment. The GoodsTypeL1 travels as a Serializable argument and is read
 * in onCreate before the view or any request uses it. onCreateView can add an ad panel header when
 * the inherited mAdList is non-empty. Pull-down fetches the full list by the first-level id, and
 * pull-up is disabled. Tapping a row opens GoodsBreadCrumbsActivity with both the first-level and
 * second-level types.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.GoodsTypeL2ListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseMainPageListFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL1;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL2;
import com.priritra.app54befec5a0e57235f65952e415d203d8.view.AdPanelView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;

import java.util.Collections;
import java.util.List;

public class GoodsTypeL2FragmentInMain extends BaseMainPageListFragment<GoodsTypeL2> {

    /**
     * This is the argument key under which newInstance stores the first-level type.
     */
    private static final String KEY_GOODS_TYPE_L1 = "GoodsTypeL1";
    /**
     * This is set in onCreate from the arguments. The ad header position, the request and item
     * clicks all depend on it.
     */
    private GoodsTypeL1 mGTypeL1;

    public static final Fragment newInstance(GoodsTypeL1 gTypeL1) {
        Fragment f = new GoodsTypeL2FragmentInMain();
        Bundle args = new Bundle();
        args.putSerializable(KEY_GOODS_TYPE_L1, gTypeL1);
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
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must run before onCreateView and onPullDownToRefresh, both of which dereference
        // mGTypeL1.
        mGTypeL1 = (GoodsTypeL1) getArguments().getSerializable(KEY_GOODS_TYPE_L1);
    }

    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_fixed_list, container, false);
        mPullRefreshListView = (PullToRefreshFixedListView) view.findViewById(R.id.pull_refresh_list);

        // The spinner is shown only on the first view creation, when an initial load is expected.
        if (isFirstVisible) {
            mPullRefreshListView.setRefreshing();
        }
        // Only pull-from-start is enabled, because the list is not paged and onPullUpToRefresh is
        // empty.
        mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);

        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setDivider(null);
        // The header is added only when there are ads. Otherwise the list starts directly with the
        // type rows.
        if (!mAdList.isEmpty()) {
            // The first-level id must be a decimal integer string, or parseInt throws
            // NumberFormatException. This only matters when ads are present.
            int position = Integer.parseInt(mGTypeL1.getProductType_id());
            mAdPanelView = new AdPanelView(getActivity(), position);
            // Header rows inside a ListView take AbsListView.LayoutParams. The height comes from
            // the ad_panel_height dimension.
            mAdPanelView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                    getResources().getDimensionPixelSize(R.dimen.ad_panel_height)));
            mAdPanelView.setData(mAdList);
            // The header is added before setAdapter, because older Android versions accept header
            // views only before an adapter is set.
            listView.addHeaderView(mAdPanelView);
        }

        listView.setAdapter(mAdapter);

        return view;
    }

    @Override
    public void onItemClick(Object item) {
        if (null != item && item instanceof GoodsTypeL2) {
            GoodsTypeL2  goodsTypeL2 = (GoodsTypeL2) item;
            // Instead of stacking a fragment, this launches GoodsBreadCrumbsActivity and passes
            // both the first-level and second-level types.
            ActivityJumper.jumpToGoodsBreadCrumbsActivity(getActivity(), mGTypeL1, goodsTypeL2);
        }
    }

    @Override
    public void onPullDownToRefresh() {
        // No page is sent. Resetting to 1 only makes onReqSuccess clear the old rows.
        mPage = 1;
        // The request is keyed by the first-level id taken from mGTypeL1, not by mTypeId.
        AppModelHttpClient.getGoodsTypeL2List(mGTypeL1.getProductType_id(), respHandler);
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
        // Each pull-down resets mPage to 1, so every response replaces the whole list.
        if (mPage == 1) {
            mAdapter.clearData();
        }
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
        mPage++;
    }

}
