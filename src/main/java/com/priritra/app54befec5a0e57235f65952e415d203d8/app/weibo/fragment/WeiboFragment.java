/*
 * Supplies the Weibo list's parts to the paging base class: its adapter, the Weibo ad list from
 * Globals, and the Gson type for a page of Weibo. A pull-up requests page mPage into the inherited
 * respHandler. A click passes the whole Weibo object to the details screen, which then needs no
 * request of its own.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.fragment;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.WeiboListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseMainPageListFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Weibo;

import java.util.List;

/**
 * 微博：分页的微博列表，点击打开微博详情。
 */
public class WeiboFragment extends BaseMainPageListFragment<Weibo> {

	@Override
	public CommonAdapter<Weibo> createAdapter() {
		return new WeiboListAdapter(getActivity());
	}

	@Override
	public List<Ad> getAdList() {
		return Globals.weiboAdList;
	}

	@Override
	public TypeToken<List<Weibo>> getTypeToken() {
		return new TypeToken<List<Weibo>>() {
		};
	}

	@Override
	public void onItemClick(Object item) {
		if (item instanceof Weibo) {
			// Items that are not Weibo are ignored.
			ActivityJumper.jumpToWeiboDetailsActivity(getActivity(), (Weibo) item);
		}
	}

	@Override
	public void onPullUpToRefresh() {
		AppModelHttpClient.getWeiboList(mPage, respHandler);
	}

	@Override
	public void onReqFailure(Throwable error, String content) {
		// A failed page only shows a toast.
		getRealActivity().showShortToast(R.string.request_weibo_fail);
	}
}
