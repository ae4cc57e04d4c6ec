/*
 * Supplies the video list's parts to the paging base class: its adapter, the video ad list from
 * Globals, and the Gson type for a page of VideoPlay. Each pull-up asks for page mPage into the
 * inherited respHandler. A click opens the item's video_url in the browser rather than in a screen
 * of this app.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.video.fragment;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.VideoListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.fragment.BaseMainPageListFragment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.VideoPlay;

import java.util.List;

/**
 * 视频：分页的视频列表，点击打开视频地址。
 */
public class VideoFragment extends BaseMainPageListFragment<VideoPlay> {

	@Override
	public CommonAdapter<VideoPlay> createAdapter() {
		return new VideoListAdapter(getActivity());
	}

	@Override
	public List<Ad> getAdList() {
		return Globals.videoAdList;
	}

	@Override
	public TypeToken<List<VideoPlay>> getTypeToken() {
		return new TypeToken<List<VideoPlay>>() {
		};
	}

	@Override
	public void onItemClick(Object item) {
		// Items that are not VideoPlay do nothing here.
		if (item instanceof VideoPlay) {
			ActivityJumper.jumpToBrowser(getActivity(), ((VideoPlay) item).getVideo_url());
		}
	}

	@Override
	public void onPullUpToRefresh() {
		AppModelHttpClient.getVideoList(mPage, respHandler);
	}

	@Override
	public void onReqFailure(Throwable error, String content) {
		// A failed page only shows a toast; nothing here retries.
		getRealActivity().showShortToast(R.string.request_video_fail);
	}
}
