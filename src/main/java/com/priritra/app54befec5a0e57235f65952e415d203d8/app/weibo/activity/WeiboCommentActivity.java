/*
 * Fills the three hooks of SupplyCommentActivity for a Weibo post: the id is read from the Weibo
 * object in the "weibo" extra, and listing and publishing go to the Weibo comment requests of
 * AppModelHttpClient with every argument passed through.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.activity;

import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.activity.SupplyCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Weibo;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 微博评论：the supply comment screen on the Weibo in the "weibo" extra.
 */
public class WeiboCommentActivity extends SupplyCommentActivity {

	@Override
	protected String readTargetId() {
		Weibo weibo = (Weibo) getIntent().getSerializableExtra("weibo");
		// A missing extra yields a null id rather than an exception.
		return weibo == null ? null : weibo.getWeiBoId();
	}

	@Override
	protected void requestComments(String id, int page, AsyncHttpResponseHandler handler) {
		AppModelHttpClient.getWeiboCommentList(id, page, handler);
	}

	@Override
	protected void publishComment(String id, String author, String content, AsyncHttpResponseHandler handler) {
		AppModelHttpClient.publishWeiboComment(id, author, content, handler);
	}
}
