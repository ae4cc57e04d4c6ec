/*
 * Covers ordering and paying against the local test server. It checks OrderActivity's shipping
 * info, quantity, total, commit and login check, PayOrderActivity's pay type and result dialogs,
 * and MyOrderActivity's listing and paging. Tests log in fixed users whose shipping data the
 * server supplies. Some point the app at a dead port and call startServer in a finally block to
 * restore the address. The pay-type test records outgoing request URIs through an interceptor on
 * the shared HTTP client and removes it afterwards.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.LoginActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.ModifyShippingInfoActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.MyOrderActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.BaseHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Order;

import org.apache.http.HttpRequestInterceptor;
import org.apache.http.impl.client.DefaultHttpClient;
import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

public class OrderPayTest extends AppTest {
	/**
	 * Price 68 with postage 10, so one box totals 78.0 and two total 146.0 (2 × 68 + 10).
	 */
	private static final String MOONCAKE = "{goods_id:'7',goods_name:'手工月饼礼盒',goods_preferential:'68',goods_postage:'10',goods_isdistribution:'0'}";

	private static OrderActivity order(String goodsJson) {
		// The goods are parsed from the JSON with the app's GSON2 and passed under KEY_GOODS,
		// which the screen reads on start.
		return start(OrderActivity.class, new Intent().putExtra(OrderActivity.KEY_GOODS, Globals.GSON2.fromJson(goodsJson, Goods.class)));
	}

	@Test // shipping info, quantity and total, commit, pay through the payment stand-in, the order listed with its pay button
	public void orderPayAndList() {
		login("1", "zhangsan");
		OrderActivity order = order(MOONCAKE);
		// The shipping info loads asynchronously; once the phone number shows, it has arrived.
		waitFor(() -> "13900000001".equals(textOf(order, R.id.telText)));
		assertEquals("文三路12号", textOf(order, R.id.addrText));
		assertEquals("￥78.0", textOf(order, R.id.totalPriceText));
		order.findViewById(R.id.plusBtn).performClick();
		assertEquals("￥146.0", textOf(order, R.id.totalPriceText));
		order.findViewById(R.id.commitBtn).performClick();
		// Commit finishes the order screen once the server accepts, and its last started intent
		// opens the pay screen.
		waitFor(order::isFinishing);
		PayOrderActivity pay = start(PayOrderActivity.class, next(order));
		assertEquals("2", textOf(pay, R.id.numText));
		assertEquals("￥146.00", textOf(pay, R.id.totalPriceText));
		assertEquals("收货人：张三  13900000001", textOf(pay, R.id.nameTelText));
		pay.findViewById(R.id.payBtn).performClick();
		// Paying ends in this toast and the order stays unpaid, so it is listed below with an
		// enabled pay button.
		waitFor(() -> "此处无法使用银联支付".equals(toast()));
		MyOrderActivity mine = start(MyOrderActivity.class);
		ListView list = rows(mine.findViewById(R.id.pull_refresh_list), 1);
		View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);
		assertEquals("总价：￥146.00（2件）", ((TextView) row.findViewById(R.id.totalPriceNumText)).getText().toString());
		View payBtn = row.findViewById(R.id.statusBtn);
		assertTrue(payBtn.isEnabled());
		payBtn.performClick();
		// The listed row's pay button must open the pay screen for the same order id that was just
		// created.
		Order listed = (Order) next(mine).getSerializableExtra(PayOrderActivity.KEY_ORDER);
		assertEquals(((Order) pay.getIntent().getSerializableExtra(PayOrderActivity.KEY_ORDER)).getOrder_id(), listed.getOrder_id());
	}

	@Test // goods with no postage are ordered and paid with postage 0
	public void noPostagePaid() {
		login("1", "zhangsan");
		// goods_isdistribution '1' with no goods_postage: the postage shows ￥0 and the total is
		// the price alone.
		OrderActivity order = order("{goods_id:'9',goods_preferential:'45',goods_isdistribution:'1'}");
		order.findViewById(R.id.commitBtn).performClick();
		waitFor(order::isFinishing);
		PayOrderActivity pay = start(PayOrderActivity.class, next(order));
		assertEquals("￥0", textOf(pay, R.id.postPriceText));
		assertEquals("￥45.00", textOf(pay, R.id.totalPriceText));
	}

	@Test // MyOrderActivity's paging: the server's message or a failed request keeps the page, pull-up adds page 2, pull-down resets
	public void myOrderPaging() {
		// A one-element array lets the anonymous handler increment the count, which a captured
		// local int could not.
		int[] done = { 0 };
		for (int i = 0; i < 10; i++) {
			// Ten orders are committed before logging in as user 7, whose list checkPaging then
			// expects to hold 10 items in all.
			AppModelHttpClient.commitOrder("1", "1", "7", "", new AsyncHttpResponseHandler() {
				@Override
				public void onSuccess(String content) {
					done[0]++;
				}
			});
		}
		// All ten commits must be answered before the list opens, or page 1 could come back short.
		waitFor(() -> done[0] == 10);
		login("7", "wangwu");
		checkPaging(start(MyOrderActivity.class).findViewById(R.id.pull_refresh_list), 10, "获取订单失败");
	}

	@Test // total = quantity × price + postage (none: 0); minus never below 1; an empty count is 1; commit needs login
	public void quantityAndTotal() {
		// Price 12.5 with no postage: a count of 3 gives 37.5, minus to 2 gives 25.0, and an empty
		// count counts as 1, giving 12.5.
		OrderActivity order = order("{goods_id:'1',goods_preferential:'12.5',goods_isdistribution:'1'}");
		EditText num = order.findViewById(R.id.numEdit);
		assertEquals("￥0", textOf(order, R.id.postPriceText));
		// At a count of 1, minus leaves it at 1.
		order.findViewById(R.id.minusBtn).performClick();
		assertEquals("1", num.getText().toString());
		num.setText("3");
		assertEquals("￥37.5", textOf(order, R.id.totalPriceText));
		order.findViewById(R.id.minusBtn).performClick();
		assertEquals("￥25.0", textOf(order, R.id.totalPriceText));
		num.setText("");
		assertEquals("￥12.5", textOf(order, R.id.totalPriceText));
		order.findViewById(R.id.plusBtn).performClick();
		assertEquals("2", num.getText().toString());
		// No login call precedes this commit, so the login check sends it to LoginActivity.
		order.findViewById(R.id.commitBtn).performClick();
		assertEquals("请先登录", toast());
		assertEquals(LoginActivity.class.getName(), next(order).getComponent().getClassName());
	}

	@Test // incomplete shipping info opens its editor; a failed shipping-info request shows its toast and commit offers to reload it
	public void shippingInfo() throws Exception {
		login("2", "lisi");
		OrderActivity order2 = order(MOONCAKE);
		// Waits until a dialog has been shown and dismissed, meaning the shipping-info load for
		// user 2 is over.
		waitFor(() -> ShadowDialog.getLatestDialog() != null && !ShadowDialog.getLatestDialog().isShowing());
		order2.findViewById(R.id.commitBtn).performClick();
		// User 2's shipping info is incomplete, so commit asks for it and opens the editor.
		assertEquals("请先完善收货信息", toast());
		assertEquals(ModifyShippingInfoActivity.class.getName(), next(order2).getComponent().getClassName());
		login("1", "zhangsan");
		System.setProperty("app.server.url", "http://127.0.0.1:1/");
		OrderActivity order;
		try {
			order = order(MOONCAKE);
			waitFor(() -> "获取收货信息失败".equals(toast()));
		} finally {
			// Restores the server before commit so that the offered reload can succeed.
			startServer();
		}
		order.findViewById(R.id.commitBtn).performClick();
		// Accepts the reload offer; the phone number appearing shows that the info was fetched
		// again.
		ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		waitFor(() -> "13900000001".equals(textOf(order, R.id.telText)));
	}

	@Test // the checked button's pay type reaches the server (zfb 2, bank 1, else 3), the server's message on failure; pay_result picks the result dialog
	public void payTypeAndResult() throws Exception {
		List<String> sent = new ArrayList<>();
		Field f = BaseHttpClient.class.getDeclaredField("client");
		f.setAccessible(true);
		// The shared client is read by reflection from BaseHttpClient's static field client; the
		// interceptor records the URI of each request sent.
		DefaultHttpClient http = (DefaultHttpClient) ((AsyncHttpClient) f.get(null)).getHttpClient();
		HttpRequestInterceptor spy = (request, context) -> sent.add(request.getRequestLine().getUri());
		http.addRequestInterceptor(spy);
		try {
			PayOrderActivity pay = start(PayOrderActivity.class,
					new Intent().putExtra(PayOrderActivity.KEY_ORDER, Globals.GSON2.fromJson("{order_id:'0'}", Order.class)));
			// 0 means no click, so the first payment uses the default choice and sends type 3.
			int[] buttons = { 0, R.id.bankCheckBox, R.id.zfbCheckBox, R.id.ufuCheckBox };
			String[] types = { "3", "1", "2", "3" };
			for (int i = 0; i < buttons.length; i++) {
				if (buttons[i] != 0) pay.findViewById(buttons[i]).performClick();
				// Cleared so that waitFor sees this round's toast, since every round ends with the
				// same message.
				ShadowToast.reset();
				pay.findViewById(R.id.payBtn).performClick();
				// Order 0 doesn't exist on the server, so each payment fails with its message, but
				// the request URI still carries PayType.
				waitFor(() -> "订单不存在：0".equals(toast()));
				assertTrue(sent.get(sent.size() - 1), sent.get(sent.size() - 1).contains("PayType=" + types[i]));
			}
			String[][] results = { { "success", "支付成功" }, { "FAIL", "支付失败" }, { "cancel", "用户取消了支付" } };
			for (String[] r : results) {
				// Called directly, as a returning payment activity would be, with request code 10
				// and one pay_result per round.
				pay.onActivityResult(10, Activity.RESULT_OK, new Intent().putExtra("pay_result", r[0]));
				assertEquals(r[1], shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString());
			}
		} finally {
			// Removes the interceptor again, since later tests keep using the same client.
			http.removeRequestInterceptorByClass(spy.getClass());
		}
	}
}
