/*
 * Builds the group-purchase tab pager from the first-level goods types fetched from the server,
 * with a local "All" entry at the first position. onActivityCreated requests the types only while
 * the list is empty. The handler fills mGoodsTypeL1List and then calls notifyDataSetChanged, so
 * BaseTabsFragment rebuilds the tabs through getCount, getItem and getPageTitle. A progress dialog
 * stays up from the start of the request to its finish.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL1;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GroupPurchaseTabsFragment extends BaseTabsFragment {

	private List<GoodsTypeL1> mGoodsTypeL1List;

	/**
	 * The list is created in the constructor, not with the view. A fragment whose view is
	 * recreated keeps its types and only refreshes the tabs.
	 */
	public GroupPurchaseTabsFragment() {
		mGoodsTypeL1List = new ArrayList<GoodsTypeL1>();
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);
		if (mGoodsTypeL1List.isEmpty()) {
			AppModelHttpClient.getGoodsTypeL1List(mGoodsTypeL1ListHandler);
		} else {
			notifyDataSetChanged();
		}
	}

	@Override
	public int getCount() {
		return mGoodsTypeL1List.size();
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f;
		// Position 0 is the inserted "All" entry, which has no type id, so it gets the all-goods
		// list instead of a lookup. A type whose isNextLevel is "0" opens its second-level types,
		// and any other value opens a goods list for that type id.
		if (position == 0) {
			f = AllGroupPurchaseGoodsListFragment.newInstance();
		} else {
			GoodsTypeL1 goodsType = mGoodsTypeL1List.get(position);
			if ("0".equals(goodsType.getIsNextLevel())) {
				f = GoodsTypeL2FragmentInMain.newInstance(goodsType);
			} else {
				f = GoodsListFragment.newInstance(
						"1",
						goodsType.getProductType_id());
			}
		}
		return f;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return mGoodsTypeL1List.get(position).getProductType_name();
	}

	private AsyncHttpResponseHandler mGoodsTypeL1ListHandler = new SimpleJsonHttpResponseHandler() {

		public void onStart() {
			// Once the fragment has left its activity (getRealActivity() is null), replies are
			// dropped.
			if (getRealActivity() != null) {
				getRealActivity().showDialog(0);
			}
		}

		public void onFailure(Throwable error, String content) {
			if (getRealActivity() == null) {
				return;
			}
			getRealActivity().showShortToast(
					R.string.request_goods_type_l1_fail);
			// On failure the tabs keep any types loaded earlier. Only an empty list gets the "All"
			// entry, so the pager still has one tab.
			if (mGoodsTypeL1List
					.isEmpty()) {
				mGoodsTypeL1List.add(
						0,
						new GoodsTypeL1(null, null, getString(R.string.all),
								null, null, null));
			}
			notifyDataSetChanged();
		};

		public void onFinish() {
			if (getRealActivity() != null) {
				getRealActivity().dismissDialog(0);
			}
		}

		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			if (getRealActivity() == null) {
				return;
			}
			try {
				if (response.optString("status").equals("0")) {
					String rawJsonData = response.optString("data");
					List<GoodsTypeL1> data = Globals.GSON2.fromJson(
							rawJsonData,
							new TypeToken<List<GoodsTypeL1>>() {
							}.getType());

					// The list is replaced rather than appended to, which keeps a single "All"
					// entry. For example, three types from the server give four tabs, with "All"
					// at index 0.
					mGoodsTypeL1List.clear();
					mGoodsTypeL1List.add(0,
							new GoodsTypeL1(null, null, getString(R.string.all),
									null, null, null));
					mGoodsTypeL1List.addAll(data);
				} else {
					getRealActivity().showShortToast(
							response.optString("message"));
					if (mGoodsTypeL1List
							.isEmpty()) {
						mGoodsTypeL1List.add(
								0,
								new GoodsTypeL1(null, null, getString(R.string.all),
										null, null, null));
					}
				}
			} finally {
				// This runs in finally, so the tabs are refreshed even if parsing the data throws.
				notifyDataSetChanged();
			}
		}

	};

}
