/*
 * Fills the three hooks of SupplyCommentActivity for products: the target id is the "productId"
 * extra, and listing a page and publishing a comment go to the product comment requests of
 * AppModelHttpClient, with every argument passed straight through.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.product.activity;

import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.activity.SupplyCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.loopj.android.http.AsyncHttpResponseHandler;

/**
 * 产品评论：the supply comment screen on the product in the "productId" extra.
 */
public class ProductCommentActivity extends SupplyCommentActivity {

	@Override
	protected String readTargetId() {
		return getIntent().getStringExtra("productId");
	}

	@Override
	protected void requestComments(String id, int page, AsyncHttpResponseHandler handler) {
		AppModelHttpClient.getProductCommentList(id, page, handler);
	}

	@Override
	protected void publishComment(String id, String author, String content, AsyncHttpResponseHandler handler) {
		AppModelHttpClient.publishProductComment(id, author, content, handler);
	}
}
