/*
 * Shows the current account's orders as a paged list with pull-to-refresh in both directions, plus
 * a pay button on unpaid rows. mPage is the next page to request. onStart and pull-down reset it
 * to 1, and each successful reply adds one to it. A reply for page 1 replaces the adapter's
 * contents, while later pages are appended. Because onStart reloads from page 1, the list is
 * fetched again each time the screen becomes visible, for example on return from the payment
 * screen.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.format.DateUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Order;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.LogUtil;
import com.handmark.pulltorefresh.library.FixedListView;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshFixedListView;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.nostra13.universalimageloader.core.assist.PauseOnScrollListener;

import java.util.List;

import org.json.JSONObject;

public class MyOrderActivity extends BaseActivity implements PullToRefreshBase.OnRefreshListener2<FixedListView>, AdapterView.OnItemClickListener {
	/**
	 * Next page number to request. Set to 1 in onCreate, in onStart and on pull-down.
	 */
	protected int mPage;
	private PullToRefreshFixedListView mListView;
	private OrderListAdapter mAdapter;

	/**
	 * 订单列表适配器
	 */
	private static class OrderListAdapter extends CommonAdapter<Order> {
		public OrderListAdapter(Context context) {
			// setViewValue switches on these same four ids to fill each row.
			super(context, R.layout.my_order_list_item, new int[] { R.id.image, R.id.nameText, R.id.totalPriceNumText, R.id.statusBtn });
		}

		@Override
		protected void setViewValue(View view, final Order data) {
			switch (view.getId()) {
			case R.id.image:
				// The shared image loader fetches the goods picture into the row's ImageView.
				Globals.imageLoader.displayImage(data.getGoods_picture(), (ImageView) view);
				break;
			case R.id.nameText:
				simpleSetTextView((TextView) view, data.getGoods_name());
				break;
			case R.id.totalPriceNumText:
				// format_total_price receives the order price first, then the goods count.
				simpleSetTextView((TextView) view, mContext.getString(R.string.format_total_price, data.getOrder_price(), data.getGoods_num()));
				break;
			case R.id.statusBtn:
				Button btn = (Button) view;
				// Any status other than "0", null included, is treated as unpaid: the button is
				// enabled and opens payment for this order. Status "0" shows the paid label,
				// disables the button and clears its listener, so a view bound earlier to an
				// unpaid order no longer opens payment.
				if (!"0".equals(data.getOrder_status())) {
					btn.setEnabled(true);
					btn.setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View view) {
							// The cast works because onCreate builds the adapter with this
							// activity as its context.
							ActivityJumper.jumpToPayOrderActivity((Activity) mContext, data);
						}
					});
					simpleSetTextView(btn, mContext.getString(R.string.pay));
				} else {
					btn.setEnabled(false);
					btn.setOnClickListener(null);
					simpleSetTextView(btn, mContext.getString(R.string.payed));
				}
				break;
			}
		}
	}

	/**
	 * Row taps do nothing; payment starts only from the status button.
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

	}

	/**
	 * 定义接口对象，用于处理返回结果
	 */
	private AsyncHttpResponseHandler orderListHandler = new SimpleJsonHttpResponseHandler() {

		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			// 抛出Toast提示
			showShortToast(R.string.request_my_order_fail);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Runs after both success and failure, so the refresh indicator always stops.
			mListView.onRefreshComplete();
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			try {
				// getInt and getString throw on missing or wrongly typed fields; the catch below
				// handles this.
				int status = response.getInt("status");
				if (status == 0) {
					String orderListStr = response.getString("data");
					// 解析接收数据
					List<Order> orderList = new GsonBuilder().disableHtmlEscaping().create().fromJson(orderListStr, new TypeToken<List<Order>>() {
					}.getType());
					// 第一页数据的话，清空数据重新加载
					if (1 == mPage) {
						// Example: pull-down sets mPage to 1, this reply clears the list and adds
						// its orders, and mPage becomes 2. The next pull-up then requests page 2
						// and appends it.
						mAdapter.clearData();
					}
					// 把数据添加到适配器中
					mAdapter.addData(orderList);
					mAdapter.notifyDataSetChanged();
					// Advanced only after a successful parse. After an error, or a status other
					// than 0, the same page is requested again next time.
					mPage++;
				} else {
					showLongToast(response.getString("message"));
				}
			} catch (Exception e) {
				LogUtil.error("getOrderList", e.toString());
				// Parse or field errors go through the handler's failure path, which shows the
				// load-failed toast.
				sendFailureMessage(e, e.toString());
			}
		}
	};

	/**
	 * 加载订单列表
	 */
	private void loadOrderList() {
		// 请求接口方法
		AppModelHttpClient.getOrderList(Globals.preferencesUtils.getMemberUserAccountId(), mPage, orderListHandler);
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_my_order);

		TextView tv_title = (TextView) findViewById(R.id.tv_title);
		tv_title.setText(R.string.my_order);

		findViewById(R.id.btn_left).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});

		// Set before onStart issues the first request.
		mPage = 1;
		mAdapter = new OrderListAdapter(this);

		mListView = (PullToRefreshFixedListView) findViewById(R.id.pull_refresh_list);
		// Shows the refreshing state for the request that onStart makes.
		mListView.setRefreshing();
		// Pauses image loading while the list scrolls or flings.
		mListView.setOnScrollListener(new PauseOnScrollListener(Globals.imageLoader, true, true));
		mListView.setOnRefreshListener(this);
		mListView.setOnItemClickListener(this);
		mListView.setAdapter(mAdapter);

		ListView actualListView = mListView.getRefreshableView();
		// Thin coloured dividers of one pixel between orders.
		actualListView.setDivider(new ColorDrawable(getResources().getColor(R.color.list_divider_color)));
		actualListView.setDividerHeight(1);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// Stops the shared image loader's pending work when this screen is destroyed.
		Globals.imageLoader.stop();
	}

	@Override
	public void onPullDownToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		// Stamps the pull-down header with the current date and time in abbreviated form.
		String label = DateUtils.formatDateTime(this, System.currentTimeMillis(), DateUtils.FORMAT_SHOW_TIME | DateUtils.FORMAT_SHOW_DATE | DateUtils.FORMAT_ABBREV_ALL);
		refreshView.getLoadingLayoutProxy().setLastUpdatedLabel(label);

		// Pull-down always starts again from the first page, which replaces the list.
		mPage = 1;
		loadOrderList();
	}

	@Override
	public void onPullUpToRefresh(PullToRefreshBase<FixedListView> refreshView) {
		// Pull-up asks for mPage, the page after the last one loaded successfully.
		loadOrderList();
	}

	@Override
	protected void onStart() {
		super.onStart();
		// Reloads from page 1 on every start, so the status of orders paid elsewhere is refreshed.
		mPage = 1;
		loadOrderList();
	}
}
