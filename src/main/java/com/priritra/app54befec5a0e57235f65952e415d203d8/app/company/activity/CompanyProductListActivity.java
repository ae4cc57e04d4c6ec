/*
 * Lists the goods of one company, whose account id arrives in the extra that
 * CompanyDetailsActivity defines. onCreate sends the first request directly, and each pull-down
 * sends the same request again. companyProductListHandler replaces all rows with the parsed list
 * on status "0" and writes the row count into proNumText. mPage is set to 1 and never changed, and
 * the list only allows pulling from the start, so only page 1 is ever shown. Tapping a row opens
 * that goods' detail page.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.company.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.GroupPurchaseGoodsListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseFragmentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.List;

import org.json.JSONObject;

/**
 * 企业商品列表页面
 * 
 */
public class CompanyProductListActivity extends BaseFragmentActivity implements View.OnClickListener, PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener
{
	/**
	 * Shows the product count; it is filled with "" until the first successful response.
	 */
	private TextView proNumText;
	private PullToRefreshFixedListView mPullToRefreshListView;
	private GroupPurchaseGoodsListAdapter mAdapter;
	private String mAccountId;
	/** 当前要访问的页码 */
	private int mPage;
	
	private AsyncHttpResponseHandler companyProductListHandler = new SimpleJsonHttpResponseHandler()
	{
		@Override
		public void onSuccess(JSONObject json)
		{
			super.onSuccess(json);
			
			String status = json.optString("status");
			if (status.equalsIgnoreCase("0"))
			{
				String data = json.optString("data");
				List<Goods> list = Globals.GSON2.fromJson(data, new TypeToken<List<Goods>>()
				{
				}.getType());
				
				// setData clears as well, so together these leave exactly the new list, or nothing
				// when "data" is empty.
				mAdapter.clearData();
				mAdapter.setData(list);
				mAdapter.notifyDataSetChanged();
				
				// Count of the loaded list, e.g. 12 items gives the format filled with 12; an empty or
				// absent "data" (a null list) gives 0.
				proNumText.setText(getString(R.string.format_product_num, mAdapter.getCount()));
			}
			else
			{
				showShortToast(json.optString("message"));
			}
		}
		
		@Override
		public void onFailure(Throwable error, String content)
		{
			// On failure the current rows and count stay as they were.
			showShortToast(R.string.request_company_product_fail);
		}
		
		@Override
		public void onFinish()
		{
			// Ends the pull indicator after success or failure. It also runs for the first
			// request, which onCreate sends without a pull.
			mPullToRefreshListView.onRefreshComplete();
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_product);
		
		((TextView) findViewById(R.id.tv_title)).setText(R.string.company_products);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		proNumText = (TextView) findViewById(R.id.proNumText);
		proNumText.setText(getString(R.string.format_product_num, ""));
		mPullToRefreshListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
		// Only pulling down from the top is enabled, so onPullUpToRefresh is never triggered.
		mPullToRefreshListView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
		mPullToRefreshListView.setOnRefreshListener(this);
		mPullToRefreshListView.setOnItemClickListener(this);
		mAdapter = new GroupPurchaseGoodsListAdapter(this);
		mPullToRefreshListView.setAdapter(mAdapter);
		
		// 去掉分割线和列表项的选中背景
		ListView listView = mPullToRefreshListView.getRefreshableView();
		listView.setDivider(null);
		listView.setSelector(android.R.color.transparent);
		
		mAccountId = getIntent().getStringExtra(CompanyDetailsActivity.KEY_COMPANY_ID);
		mPage = 1;
		if (!TextUtils.isEmpty(mAccountId))
		{
			// The account id is the only filter that varies here; the same arguments are sent
			// again on each pull-down.
			AppModelHttpClient.getGoodsList("0", "", "", mAccountId, "", mPage, companyProductListHandler);
		}
		else
		{
			showShortToast(R.string.param_error);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			case R.id.btn_left:
				finish();
				break;
		}
	}
	
	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView)
	{
		// Reloads page 1 and replaces the rows. An empty account id only shows a toast, and the
		// indicator is left running because no request runs onFinish.
		if (!TextUtils.isEmpty(mAccountId))
		{
			AppModelHttpClient.getGoodsList("0", "", "", mAccountId, "", mPage, companyProductListHandler);
		}
		else
		{
			showShortToast(R.string.param_error);
		}
	}
	
	/**
	 * Left empty, since PULL_FROM_START mode produces no pull-up events.
	 */
	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView)
	{}
	
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id)
	{
		// The position is looked up through the parent's adapter, which may count header rows.
		// Those rows give no Goods and are ignored.
		Object obj = parent.getAdapter().getItem(position);
		if (obj != null && obj instanceof Goods)
		{
			Goods goods = (Goods) obj;
			ActivityJumper.jumpToGoodsDetailsActivity(CompanyProductListActivity.this, goods);
		}
	}
}
