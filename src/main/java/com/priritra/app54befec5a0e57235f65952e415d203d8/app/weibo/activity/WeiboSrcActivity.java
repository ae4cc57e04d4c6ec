package com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;

/**
 * 微博原文：the page at the "weiboUrl" extra in a WebView. WeixinDetailsActivity shows its page
 * the same way under another extra and title.
 */
public class WeiboSrcActivity extends BaseActivity implements View.OnClickListener {

	/** The extra that holds the page's address. */
	protected String getUrlKey() {
		return "weiboUrl";
	}

	protected int getTitleResId() {
		return R.string.weibo_src;
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_web_page);
		((TextView) findViewById(R.id.tv_title)).setText(getTitleResId());
		findViewById(R.id.btn_left).setOnClickListener(this);
		WebView webView = (WebView) findViewById(R.id.webView);
		webView.getSettings().setJavaScriptEnabled(true);
		// Links open in this view rather than in the browser.
		webView.setWebViewClient(new WebViewClient());
		String url = getIntent().getStringExtra(getUrlKey());
		if (!TextUtils.isEmpty(url)) {
			webView.loadUrl(url);
		} else {
			showShortToast(R.string.param_error);
		}
	}
}
