/*
 * Points the three hooks inherited from SupplyCommentActivity at news: the target id comes from
 * the "newsId" extra, and listing and publishing go to the news comment requests of
 * AppModelHttpClient, with id, page, author, content and handler passed through unchanged.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.news.activity;

import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.activity.SupplyCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 新闻评论：the supply comment screen on the news in the "newsId" extra.
 */
public class NewsCommentActivity extends SupplyCommentActivity {

	@Override
	protected String readTargetId() {
		return getIntent().getStringExtra("newsId");
	}

	@Override
	protected void requestComments(String id, int page, AsyncHttpResponseHandler handler) {
		AppModelHttpClient.getNewsCommentList(id, page, handler);
	}

	@Override
	protected void publishComment(String id, String author, String content, AsyncHttpResponseHandler handler) {
		AppModelHttpClient.publishNewsComment(id, author, content, handler);
	}
}
