/*
 * Shows a paged, pull-to-refreshable list of goods for a category and a type, built directly on
 * BaseFragment instead of the shared list base class. onCreate builds the adapter, reads the type
 * id and starts at page 1. onCreateView attaches the pull-to-refresh list to that adapter, and
 * onActivityCreated fires the first request. Every request goes through the single respHandler. A
 * response whose status is "0" has its data passed to onReqSuccess. Any other status toasts the
 * server message. onFinish ends the refresh animation, and tapping a Goods row opens its detail
 * screen.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.GroupPurchaseGoodsListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.lang.reflect.Type;
import java.util.List;

import org.json.JSONObject;

public class GoodsListInBreadCrumbsFragment extends BaseFragment implements
        PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener {

    /**
     * This key is public so other code can use it, and onCreate reads mTypeId from it.
     */
    public static final String KEY_TYPE_ID = "typeId";

    
    private static final String KEY_CAT_ID = "categoryID";

    public static final Fragment newInstance(String categoryId, String typeId) {
        Fragment f = new GoodsListInBreadCrumbsFragment();
        Bundle args = new Bundle();
        args.putString(KEY_CAT_ID, categoryId);
        args.putString(KEY_TYPE_ID, typeId);
        f.setArguments(args);
        return f;
    }

    /**
     * The adapter is created in onCreate, not in onCreateView, so loaded rows outlive a recreation
     * of the view.
     */
    protected GroupPurchaseGoodsListAdapter mAdapter;

    /**
     * This is null until onCreateView runs, which respHandler.onFinish checks before using it.
     */
    protected PullToRefreshFixedListView mPullRefreshListView;
    
    /**
     * This is the next page to request. It starts at 1, a pull-down resets it to 1, and each
     * successful parse increments it.
     */
    protected int mPage;
    protected String mTypeId;
    /**
     * This listener pauses image loading on the shared loader while the list scrolls and while it
     * flings, because both flags are true.
     */
    private PauseOnScrollListener mPauseOnScrollListener;
    
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The first load starts here, after onCreate has set mTypeId and the adapter and after the
        // view exists for onFinish to stop the spinner.
        onPullDownToRefresh();
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mAdapter = new GroupPurchaseGoodsListAdapter(getActivity());
        mTypeId = getArguments().getString(KEY_TYPE_ID);
        // The listener is built once per fragment and reused each time the view is created.
        mPauseOnScrollListener = new PauseOnScrollListener(Globals.imageLoader, true, true);
        mPage = 1;
    }
    
    @SuppressLint("InlinedApi")
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.ptr_fixed_list, container, false);
        mPullRefreshListView = (PullToRefreshFixedListView) view.findViewById(R.id.pull_refresh_list);

        // The loading indicator is shown right away and stays until respHandler.onFinish calls
        // onRefreshComplete.
        mPullRefreshListView.setRefreshing();
        mPullRefreshListView.setOnScrollListener(mPauseOnScrollListener);
        mPullRefreshListView.setOnRefreshListener(this);
        mPullRefreshListView.setOnItemClickListener(this);

        ListView listView = mPullRefreshListView.getRefreshableView();
        listView.setDivider(null);
        // Setting the divider to null removes the lines between goods rows.
        listView.setAdapter(mAdapter);

        return view;
    }
    
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Globals.imageLoader is shared, so stopping it here halts its pending loads as well as
        // this list's.
        Globals.imageLoader.stop();
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The item is looked up through the list view's own adapter so positions match what the
        // list displays. An item that is not Goods is ignored by the overload below.
        Object item = parent.getAdapter().getItem(position);
        onItemClick(item);
    }

    public void onItemClick(Object item) {
        if (null != item && item instanceof Goods) {
            Goods goods = (Goods) item;
            ActivityJumper.jumpToGoodsDetailsActivity(getActivity(), goods);
        }
    }
    
    /**
     * This overload holds the request logic so that onActivityCreated and the pull gesture share
     * it.
     */
    public void onPullDownToRefresh() {
        mPage = 1;
        AppModelHttpClient.getGoodsList("0", getArguments().getString(KEY_CAT_ID), mTypeId, "", "2", mPage, respHandler);
    }
    
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        // The current time is formatted with date, time and abbreviations and shown as the "last
        // updated" label of the pull header.
        String label = DateUtils.formatDateTime(getActivity(), System.currentTimeMillis(),
                DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
        refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);
        onPullDownToRefresh();
    }
    
    /**
     * mPage is left as is, because onReqSuccess has already advanced it to the next page.
     */
    public void onPullUpToRefresh() {
        AppModelHttpClient.getGoodsList("0", getArguments().getString(KEY_CAT_ID), mTypeId, "", "2", mPage, respHandler);
    }

    @Override
    public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
        onPullUpToRefresh();
    }

    public void onReqFailure(Throwable error, String content) {
        // Only a toast is shown. respHandler calls this only when getRealActivity() is non-null.
        getRealActivity().showShortToast(R.string.request_gp_goods_fail);
    }

    public void onReqSuccess(String content) {
        // This class has no getTypeToken, so the generic List<Goods> type is built inline for
        // Gson.
        Type type  = new TypeToken<List<Goods>>() {}.getType();
        List<Goods> list = Globals.GSON2.fromJson(content, type);
        if (mPage == 1) {
            mAdapter.clearData();
        }
        mAdapter.addData(list);
        mAdapter.notifyDataSetChanged();
        mPage++;
    }

    /**
     * One handler serves both initial loads and pull gestures, so every request reports through
     * these callbacks.
     */
    protected final SimpleJsonHttpResponseHandler respHandler = new SimpleJsonHttpResponseHandler() {

        @Override
        public void onFailure(Throwable error, String content) {
            super.onFailure(error, content);
            // The response can arrive after the fragment has left its activity, and then
            // getRealActivity() is null and nothing is shown.
            if (getRealActivity() != null) {
                onReqFailure(error, content);
            }
        }

        @Override
        public void onFinish() {
            if (null != mPullRefreshListView) {
                mPullRefreshListView.onRefreshComplete();
            }
        }

        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            String status = response.optString("status");
            // Only the status "0" counts as success. If the key is missing, optString returns "",
            // so that response is treated as an error and its message is toasted.
            if (!status.equals("0")) {
                if (getRealActivity() != null) {
                    getRealActivity().showShortToast(response.optString("message"));
                }
            } else {
                // The data field is passed on as raw JSON text, and onReqSuccess parses it into
                // the goods list.
                String data = response.optString("data");
                onReqSuccess(data);
            }
        }

    };

}
