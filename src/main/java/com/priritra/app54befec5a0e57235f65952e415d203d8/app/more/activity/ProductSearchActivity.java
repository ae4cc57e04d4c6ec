/*
 * Searches products by keyword and shows the results as a paged list that loads more only when
 * pulled from its end. The search button checks the keyword, stores it and resets the page and
 * adapter, then calls setRefreshing. The pull-to-refresh list reports that refresh to
 * onPullUpToRefresh, which calls doSearch. Each doSearch builds a new handler and stores it in
 * mSearchHandler. Replies from older handlers are ignored, so results for an earlier keyword are
 * not appended after a new search. Tapping a row opens that product's details.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.os.Bundle;
import android.text.Editable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.SimpleTextWatcher;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.ProductListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Product;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

import org.json.JSONObject;

public class ProductSearchActivity extends BaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener, PullToRefreshBase.OnRefreshListener2<FixedListView> {

	private PullToRefreshFixedListView mPullRefreshListView;
	private CommonAdapter<Product> mAdapter;
	private String keyWord;
	/**
	 * Next result page to request. Reset to 1 for each new keyword and advanced only after a
	 * successful reply.
	 */
	private int page = 1;
	/** The handler of the latest search request; replies to earlier ones are dropped. */
	private SimpleJsonHttpResponseHandler mSearchHandler;
	private EditText keyWordEditText;
	private TextView emptyText;

	/**
	 * 执行搜索请求
	 */
	private void doSearch() {
		// The assignment inside the call makes this handler the latest one before the request is
		// sent.
		AppModelHttpClient.getProductsByKeyWord(keyWord, page, mSearchHandler = new SimpleJsonHttpResponseHandler() {

			@Override
			public void onFailure(Throwable error, String content) {
				// Failure only shows a toast; page stays the same, so the next pull-up asks for
				// the same page again.
				showShortToast(R.string.request_product_fail);
			}

			@Override
			public void onFinish() {
				// Ends the refresh for every reply, stale ones included.
				mPullRefreshListView.onRefreshComplete();
			}

			@Override
			public void onSuccess(JSONObject response) {
				// Stale-reply check. Example: a request for "a" is still pending when the user
				// searches "b"; the late "a" reply ends here and adds nothing. Only success is
				// filtered; failure and finish still run.
				if (this != mSearchHandler) {
					return;
				}
				// A status other than "0" shows the server message and switches the empty view to
				// a "nothing found" text with the keyword and its icon. That view is visible only
				// while the list is empty.
				if (!response.optString("status").equals("0")) {
					showShortToast(response.optString("message"));
					emptyText.setText(getString(R.string.tip_no_product_searched, keyWord));
					emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_no_relative_data, 0, 0);
				} else {
					String data = response.optString("data");
					List<Product> productList = Globals.gson.fromJson(data, new TypeToken<List<Product>>() {
					}.getType());
					// Results are appended; the search button already cleared the list for page 1.
					mAdapter.addData(productList);
					mAdapter.notifyDataSetChanged();

					// The page moves on only here, after a page has been added.
					++page;
				}
			}
		});
	}

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			// Ends any refresh still shown before a new search starts one.
			mPullRefreshListView.onRefreshComplete();
			String input = keyWordEditText.getText().toString().trim();
			// Trimming means a keyword of only spaces is rejected, even though the button was
			// enabled; the last search's keyword then stays for pull-up.
			if ("".equals(input)) {
				showShortToast(R.string.tip_please_input_correctly);
				return;
			}
			// Stored only after the check, so pull-up never searches with an empty keyword.
			keyWord = input;
			// The list is about to be emptied, so the empty view returns to its welcome text and
			// icon.
			emptyText.setText(R.string.tip_search_product);
			emptyText.setCompoundDrawablesWithIntrinsicBounds(0, R.drawable.ic_product_search_welcome, 0, 0);
			page = 1;
			mAdapter.clearData();
			mAdapter.notifyDataSetChanged();
			// Starts the refresh that leads to doSearch for page 1.
			mPullRefreshListView.setRefreshing();
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_product_search);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.productSearch);

		Button btn_back = (Button) findViewById(R.id.btn_left);
		btn_back.setVisibility(View.VISIBLE);
		btn_back.setOnClickListener(this);

		final Button btn_search = (Button) findViewById(R.id.btn_right);
		btn_search.setVisibility(View.VISIBLE);
		btn_search.setBackgroundResource(R.drawable.selector_top_bar_search_btn);
		// Disabled until the user types something.
		btn_search.setEnabled(false);
		btn_search.setOnClickListener(this);

		keyWordEditText = (EditText) findViewById(R.id.keyWordEditText);
		keyWordEditText.addTextChangedListener(new SimpleTextWatcher() {

			@Override
			public void afterTextChanged(Editable editable) {
				// Length counts spaces too, so "  " enables the button and is rejected on click.
				if (editable.length() > 0) {
					btn_search.setEnabled(true);
				} else {
					btn_search.setEnabled(false);
				}
			}
		});

		mPullRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
		// Only pulling from the end refreshes; the pull-down callback is empty.
		mPullRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
		mPullRefreshListView.setOnItemClickListener(this);
		mPullRefreshListView.setOnRefreshListener(this);
		mPullRefreshListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, true, true));

		View emptyView = getLayoutInflater().inflate(R.layout.listview_emptyview, null);
		emptyText = (TextView) emptyView.findViewById(R.id.emptyText);

		// The empty view is shown whenever the adapter holds no products.
		mPullRefreshListView.setEmptyView(emptyView);

		mAdapter = new ProductListAdapter(this);

		mPullRefreshListView.setAdapter(mAdapter);

		ListView actualListView = mPullRefreshListView.getRefreshableView();

		// No dividers between rows, and a transparent selector so pressed rows show no highlight.
		actualListView.setDivider(null);
		actualListView.setSelector(android.R.color.transparent);

	}

	@Override
	public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
		// The item comes from the AdapterView's own adapter, so the position matches that adapter.
		// A null item is skipped.
		Product product = (Product) adapterView.getAdapter().getItem(position);
		if (product != null) {
			ActivityJumper.jumpToProductDetailsActivity(this, product.getProductID());
		}
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {

	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		// Before any search keyWord is null, so a pull-up just ends the refresh without a request.
		if (keyWord == null) {
			mPullRefreshListView.onRefreshComplete();
		} else {
			doSearch();
		}
	}
}
