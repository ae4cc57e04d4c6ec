/*
 * Shows a paged list of group-purchase goods filtered by a category id and a type id, on top of
 * BaseMainPageListFragment. The category id is read from the fragment arguments on every request.
 * The type id goes through the inherited mTypeId field. Pull-down restarts at page 1 and pull-up
 * requests the current mPage. onReqSuccess clears the adapter only for page 1, appends parsed
 * Goods and then advances mPage. Tapping a Goods row opens the goods detail screen.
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

public class GoodsListFragment extends BaseMainPageListFragment<Goods> {

    private static final String KEY_CAT_ID = "categoryID";

    /**
     * Both ids are stored as argument strings. The type id uses the literal key "typeId", which is
     * the same key GoodsListInBreadCrumbsFragment reads into its own mTypeId.
     */
    public static final Fragment newInstance(String categoryId, String typeId) {
        Fragment f = new GoodsListFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CAT_ID, categoryId);
        args.putString("typeId", typeId);
        f.setArguments(args);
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
        // Items that are not Goods, null included, do nothing.
        if (null != item && item instanceof Goods) {
            ActivityJumper.jumpToGoodsDetailsActivity(getActivity(), (Goods) item);
        }
    }
    
    @Override
    public void onPullDownToRefresh() {
        // Resetting to 1 causes onReqSuccess to clear the old rows. Without it, a refresh would
        // append duplicates.
        mPage = 1;
        // The category id is fetched from the arguments on each call rather than cached. The type
        // id comes from the inherited mTypeId, which this class never assigns itself.
        AppModelHttpClient.getGoodsList("0", getArguments().getString(KEY_CAT_ID), mTypeId, "", "2", mPage, respHandler);
    }

    @Override
    public void onPullUpToRefresh() {
        // mPage already holds the next page number, because onReqSuccess increments it after each
        // loaded page.
        AppModelHttpClient.getGoodsList("0", getArguments().getString(KEY_CAT_ID), mTypeId, "", "2", mPage, respHandler);
    }

    @Override
    public void onReqFailure(Throwable error, String content) {
        super.onReqFailure(error, content);
        // The inherited failure handling runs first, then a fixed goods-load error toast is shown.
        getRealActivity().showShortToast(R.string.request_gp_goods_fail);
    }

    @Override
    public void onReqSuccess(String content) {
        List<Goods> list = Globals.GSON2.fromJson(content, getTypeToken().getType());
        // For example, after a pull-down, mPage is 1, so the list is replaced. A following pull-up
        // loads page 2 and its rows are appended.
        if (mPage == 1) {
            mAdapter.clearData();
        }
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
        // mPage advances only when parsing succeeded, so after a failure the same page is
        // requested again.
        mPage++;
    }

}
