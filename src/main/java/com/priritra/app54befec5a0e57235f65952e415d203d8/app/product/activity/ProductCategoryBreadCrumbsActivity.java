/*
 * Lists the products of a second-level category under a first-level one, both passed as
 * Serializable extras, in a pull-to-refresh list that loads both ways. onCreate wires the list, an
 * empty view and the adapter, then starts the first load by putting the list into refreshing
 * state. The two refresh callbacks send the same product request and differ only in the page:
 * pull-down resets mPage to 1, pull-up reuses it. productListHandler serves both: it uses mPage to
 * decide whether to replace or append rows, advances the page after a good reply, and ends the
 * refresh state in onFinish.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.product.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.ProductListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Product;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.ProductCategoryL1;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.ProductCategoryL2;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

import org.json.JSONObject;

/**
 * The products of the category in the "pc1" and "pc2" extras, page by page: pull-down reloads
 * page 1, pull-up loads the next page; a row opens the product's details.
 */
public class ProductCategoryBreadCrumbsActivity extends BaseActivity implements View.OnClickListener,
		AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<FixedListView> {

	private PullToRefreshFixedListView mPullRefreshListView;
	private ProductListAdapter mAdapter;
	private ProductCategoryL1 mPc1;
	private ProductCategoryL2 mPc2;
	/** 下一个要请求的页码，只在成功后前进 */
	private int mPage = 1;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_category);
		findViewById(R.id.btn_left).setOnClickListener(this);
		mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
		// BOTH enables pulling down and pulling up, which reach onPullDownToRefresh and
		// onPullUpToRefresh.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.BOTH);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnItemClickListener(this);
		// Image loading pauses while the list scrolls and while it flings.
		mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, true, true));
		View emptyView = getLayoutInflater().inflate(R.layout.listview_emptyview, null);
		TextView emptyText = (TextView) emptyView.findViewById(R.id.emptyText);
		emptyText.setText(R.string.no_data_now);
		emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
		mPullRefreshListView.setEmptyView(emptyView);
		mAdapter = new ProductListAdapter(this);
		mPullRefreshListView.setAdapter(mAdapter);
		ListView listView = mPullRefreshListView.getRefreshableView();
		// No divider and a transparent selector leave each row's look to the adapter's layout.
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);

		mPc1 = (ProductCategoryL1) getIntent().getSerializableExtra("pc1");
		mPc2 = (ProductCategoryL2) getIntent().getSerializableExtra("pc2");
		if (mPc1 != null && mPc2 != null) {
			// The title is the trail of the two category names.
			((TextView) findViewById(R.id.tv_title)).setText(mPc1.getCategoryName() + " > " + mPc2.getCategoryName());
			// The first load runs through the refresh listener, as a pull-down.
			mPullRefreshListView.setRefreshing();
		} else {
			showShortToast(R.string.param_error);
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		// Resetting before the reply arrives makes the handler treat the result as page 1 and
		// clear the old rows.
		mPage = 1;
		AppModelHttpClient.getProductList(mPc1.getCategoryId(), mPc2.getCategoryId(), mPage, productListHandler);
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		// Uses mPage unchanged: after page 1 succeeded it is 2, so this fetches page 2; if the
		// last request failed, the same page is asked for again.
		AppModelHttpClient.getProductList(mPc1.getCategoryId(), mPc2.getCategoryId(), mPage, productListHandler);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// A null item opens nothing.
		Product product = (Product) parent.getAdapter().getItem(position);
		if (product != null) {
			ActivityJumper.jumpToProductDetailsActivity(this, product.getProductID());
		}
	}

	/**
	 * 产品列表的返回解析：page 1 replaces the rows, later pages are appended.
	 */
	private AsyncHttpResponseHandler productListHandler = new SimpleJsonHttpResponseHandler() {

		@Override
		public void onSuccess(JSONObject response) {
			if (response.optString("status").equals("0")) {
				List<Product> list = Globals.gson.fromJson(response.optString("data"), new TypeToken<List<Product>>() {
				}.getType());
				// Page 1 means a fresh load, so the old rows go; e.g. after pages 1 and 2 a
				// pull-down sets mPage to 1, and its reply replaces all rows instead of adding a
				// third batch.
				if (mPage == 1) {
					mAdapter.clearData();
				}
				mAdapter.addData(list);
				mAdapter.notifyDataSetChanged();
				// e.g. once page 2 has loaded this makes it 3, the number the next pull-up
				// requests.
				mPage++;
			} else {
				showShortToast(response.optString("message"));
			}
		}

		@Override
		public void onFailure(Throwable e, String errorResponse) {
			showShortToast(R.string.request_product_fail);
		}

		@Override
		public void onFinish() {
			// Runs after success and failure alike, so the refresh indicator is cleared on either
			// outcome.
			mPullRefreshListView.onRefreshComplete();
		}
	};
}
