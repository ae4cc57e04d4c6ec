/*
 * Fills the shared main-page list with Weixin articles. It supplies the list adapter, the ad list
 * from Globals and the Gson type token used to parse each page. Each pull-up loads the page
 * numbered by mPage through AppModelHttpClient, with the base class's respHandler. A tap opens the
 * tapped article's URL.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.weixin.fragment;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.WeixinListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseMainPageListFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Weixin;

import java.util.List;

/**
 * 微信：分页的微信文章列表，点击按文章地址打开文章页。
 */
public class WeixinFragment extends BaseMainPageListFragment<Weixin> {

	@Override
	public CommonAdapter<Weixin> createAdapter() {
		return new WeixinListAdapter(getActivity());
	}

	@Override
	public List<Ad> getAdList() {
		return Globals.weixinAdList;
	}

	/**
	 * An anonymous subclass keeps the full List<Weixin> type at run time, which a plain class
	 * literal cannot carry for Gson.
	 */
	@Override
	public TypeToken<List<Weixin>> getTypeToken() {
		return new TypeToken<List<Weixin>>() {
		};
	}

	@Override
	public void onItemClick(Object item) {
		// Taps on items of any other type are ignored.
		if (item instanceof Weixin) {
			ActivityJumper.jumpToWeixinDetailsActivity(getActivity(), ((Weixin) item).getWeiXinUrl());
		}
	}

	@Override
	public void onPullUpToRefresh() {
		// The page counter goes out as a string, for example 2 becomes "2".
		AppModelHttpClient.getWeixinList(String.valueOf(mPage), respHandler);
	}

	@Override
	public void onReqFailure(Throwable error, String content) {
		getRealActivity().showShortToast(R.string.request_weixin_fail);
	}
}
