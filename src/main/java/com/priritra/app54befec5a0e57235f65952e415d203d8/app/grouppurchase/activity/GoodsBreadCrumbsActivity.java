package com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.activity;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseFragmentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment.GoodsTypeL2Fragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL1;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL2;

import java.util.ArrayList;
import java.util.List;

/**
 * 商城分类的面包屑界面: a stack of fragments under a trail of their titles. It starts with the
 * second-level types of the "gTypeL1" extra and, where a "gTypeL2" extra is given, goes on into
 * it; back goes one step up, and at the first step closes the screen.
 */
public class GoodsBreadCrumbsActivity extends BaseFragmentActivity implements View.OnClickListener {

	private final List<String> mTitles = new ArrayList<String>();
	private TextView trailText;

	/**
	 * Shows f in place of the current step and adds title to the trail; every step after the
	 * first goes on the back stack.
	 */
	public void addFragmentToStack(String title, Fragment f) {
		FragmentTransaction ft = getSupportFragmentManager().beginTransaction().replace(R.id.container, f);
		if (!mTitles.isEmpty()) {
			ft.addToBackStack(title);
		}
		ft.commit();
		mTitles.add(title);
		trailText.setText(TextUtils.join(" > ", mTitles));
	}

	@Override
	public void onBackPressed() {
		// The back stack pops the last step; with only the first step left it closes the screen.
		if (mTitles.size() > 1) {
			mTitles.remove(mTitles.size() - 1);
			trailText.setText(TextUtils.join(" > ", mTitles));
		}
		super.onBackPressed();
	}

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
		setContentView(R.layout.activity_goods_bread_crumbs);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.goods_category);
		findViewById(R.id.btn_left).setOnClickListener(this);
		trailText = (TextView) findViewById(R.id.trailText);

		GoodsTypeL1 gTypeL1 = (GoodsTypeL1) getIntent().getSerializableExtra("gTypeL1");
		GoodsTypeL2 gTypeL2 = (GoodsTypeL2) getIntent().getSerializableExtra("gTypeL2");
		if (gTypeL1 == null) {
			showShortToast(R.string.param_error);
			return;
		}
		Fragment first = GoodsTypeL2Fragment.newInstance(gTypeL1.getProductType_id());
		addFragmentToStack(gTypeL1.getProductType_name(), first);
		if (gTypeL2 != null) {
			// Goes on into gTypeL2 as a tap on it in the first list does, once that list is attached.
			getSupportFragmentManager().executePendingTransactions();
			((GoodsTypeL2Fragment) first).onItemClick(gTypeL2);
		}
	}
}
