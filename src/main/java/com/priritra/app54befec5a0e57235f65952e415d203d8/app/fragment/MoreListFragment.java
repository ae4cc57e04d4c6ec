/*
 * Fills the "more" menu from R.array.more_menu_items and opens a screen for the tapped row by its
 * position, so the order of that array must match cases 0 to 5. Rows 0 and 1 open the login screen
 * instead when no member is logged in.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.ListFragment;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.AboutUsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.MyOrderActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.ProductSearchActivity;

/**
 * "更多"标签：会员、我的订单、产品搜索、扫一扫、交通指南、关于我们(行文字见R.array.more_menu_items)。
 */
public class MoreListFragment extends ListFragment {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setListAdapter(new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1,
				getResources().getStringArray(R.array.more_menu_items)));
	}

	@Override
	public void onListItemClick(ListView l, View v, int position, long id) {
		Activity activity = getActivity();
		// 会员与订单两行需先登录
		if (position < 2 && !Globals.preferencesUtils.isMemberUserLogin()) {
			ActivityJumper.jumpToLoginActivity(activity);
			return;
		}
		// Example: tapping row 1 while logged out opens login, and while logged in it opens
		// MyOrderActivity. Positions above 5 do nothing.
		switch (position) {
		case 0:
			ActivityJumper.jumpToAccountInfoActivity(activity);
			break;
		case 1:
			ActivityJumper.jumpTo(activity, MyOrderActivity.class);
			break;
		case 2:
			ActivityJumper.jumpTo(activity, ProductSearchActivity.class);
			break;
		case 3:
			ActivityJumper.jumpToCodeScanActivity(activity);
			break;
		case 4:
			ActivityJumper.jumpToDirectionActivity(activity);
			break;
		case 5:
			ActivityJumper.jumpTo(activity, AboutUsActivity.class);
			break;
		}
	}
}
