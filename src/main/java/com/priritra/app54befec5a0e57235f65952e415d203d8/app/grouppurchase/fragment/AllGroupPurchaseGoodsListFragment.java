/*
 * Shows a paged list of group-purchase goods that is not narrowed by category or type, using the
 * list framework of BaseMainPageListFragment. A pull-down resets mPage to 1 and requests that
 * page. A pull-up requests the current mPage. Both pass respHandler to
 * AppModelHttpClient.getGoodsList. onReqSuccess parses the returned JSON into Goods. It clears the
 * adapter only for page 1, appends the rows and advances mPage, so the next pull-up fetches the
 * following page. Tapping a Goods row opens its detail screen.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.GroupPurchaseGoodsListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseMainPageListFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;

import java.util.Collections;
import java.util.List;

public class AllGroupPurchaseGoodsListFragment extends BaseMainPageListFragment<Goods> {

    /**
     * An empty argument Bundle is attached so that getArguments() is non-null even though this
     * list takes no filter values.
     */
    public static final Fragment newInstance() {
        Fragment f = new AllGroupPurchaseGoodsListFragment();
        f.setArguments(new Bundle());
        return f;
    }

    @Override
    public CommonAdapter<Goods> createAdapter() {
        return new GroupPurchaseGoodsListAdapter(getActivity());
    }

    @Override
    public List<Ad> getAdList() {
        return Collections.emptyList();
    }

    @Override
    public TypeToken<List<Goods>> getTypeToken() {
        return new TypeToken<List<Goods>>() {
        };
    }

    @Override
    public void onItemClick(Object item) {
        // Rows that are not Goods, null included, are ignored.
        if (null != item && item instanceof Goods) {
            Goods goods = (Goods) item;
            ActivityJumper.jumpToGoodsDetailsActivity(getActivity(), goods);
        }
    }
    
    @Override
    public void onPullDownToRefresh() {
        // Setting page 1 makes onReqSuccess drop the rows already shown before adding the fresh
        // ones.
        mPage = 1;
        // The category, type and fourth arguments are left empty here. Only mPage varies between
        // requests.
        AppModelHttpClient.getGoodsList("0", "", "", "", "2", mPage, respHandler);
    }

    @Override
    public void onPullUpToRefresh() {
        // mPage is not changed here, because onReqSuccess has already moved it past the last
        // loaded page. For example, after page 1 loads, mPage is 2, so this asks for page 2.
        AppModelHttpClient.getGoodsList("0", "", "", "", "2", mPage, respHandler);
    }

    @Override
    public void onReqFailure(Throwable error, String content) {
        super.onReqFailure(error, content);
        getRealActivity().showShortToast(R.string.request_gp_goods_fail);
    }

    @Override
    public void onReqSuccess(String content) {
        List<Goods> list = Globals.GSON2.fromJson(content, getTypeToken().getType());
        // Only a first page replaces the list. Any later page is appended below the existing rows.
        if (mPage == 1) {
            mAdapter.clearData();
        }
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
        // This advances only after a successful parse, so a failed request leaves mPage pointing
        // at the same page for a retry.
        mPage++;
    }

}
