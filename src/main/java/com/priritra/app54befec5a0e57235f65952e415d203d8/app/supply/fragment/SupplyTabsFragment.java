/*
 * Shows two fixed pager tabs of supply messages, one per entry of TYPE_IDS. getItem gives each
 * SupplyListFragment its type id as the "typeId" argument. getPageTitle takes the title at the
 * same position from R.array.supply_tab_titles, so that array and TYPE_IDS must keep the same
 * length and order. The nested list fragment loads pages of Supply for its type and opens a
 * message's details on click.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.SupplyListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseMainPageListFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseTabsFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Supply;

import java.util.List;

/**
 * 供求：供应与求购两个分页列表标签。
 */
public class SupplyTabsFragment extends BaseTabsFragment {

	/** 供应"2"、求购"1"(SupplyDetailsActivity 把类型"1"当作求购)，顺序同R.array.supply_tab_titles */
	private static final String[] TYPE_IDS = { "2", "1" };

	@Override
	public int getCount() {
		// Fixed at 2, so no server call is needed to build the tabs.
		return TYPE_IDS.length;
	}

	@Override
	public Fragment getItem(int position) {
		Fragment f = new SupplyListFragment();
		Bundle args = new Bundle();
		// Position 0 gives "2" and position 1 gives "1", the ids each list sends with its page
		// requests.
		args.putString("typeId", TYPE_IDS[position]);
		f.setArguments(args);
		return f;
	}

	@Override
	public CharSequence getPageTitle(int position) {
		return getResources().getStringArray(R.array.supply_tab_titles)[position];
	}

	/** 一种类型(参数"typeId")的分页供求列表 */
	public static class SupplyListFragment extends BaseMainPageListFragment<Supply> {

		@Override
		public CommonAdapter<Supply> createAdapter() {
			return new SupplyListAdapter(getActivity());
		}

		@Override
		public List<Ad> getAdList() {
			return Globals.supplyAdList;
		}

		@Override
		public TypeToken<List<Supply>> getTypeToken() {
			return new TypeToken<List<Supply>>() {
			};
		}

		@Override
		public void onItemClick(Object item) {
			if (item instanceof Supply) {
				ActivityJumper.jumpToSupplyDetailsActivity(getActivity(), ((Supply) item).getsMessageID());
			}
		}

		@Override
		public void onPullUpToRefresh() {
			// Requests page mPage of this tab's type into the inherited respHandler.
			AppModelHttpClient.getSupplyList(mTypeId, mPage, respHandler);
		}

		@Override
		public void onReqFailure(Throwable error, String content) {
			getRealActivity().showShortToast(R.string.request_supply_fail);
		}
	}
}
