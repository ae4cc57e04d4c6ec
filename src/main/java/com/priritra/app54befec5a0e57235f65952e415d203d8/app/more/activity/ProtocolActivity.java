/*
 * Shows a fixed web page in a WebView. Both exits handled here, the top-left button and the back
 * key, return RESULT_OK with the launch intent carrying a "checked" extra set to true.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;

public class ProtocolActivity extends BaseActivity implements View.OnClickListener {
	private static final String PROTOCOL_URL = "http://www.appmaker.example/privacy.html";
	private TextView mTitle;
	private WebSettings mWebSetting;
	private WebView mWebView;
	private WebViewClient mWebViewClient;

	@Override
	public void onClick(View view) {
		switch (view.getId()) {
		case R.id.btn_left:
			returnResult();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.user_protocol);

		findViewById(R.id.btn_left).setOnClickListener(this);

		mTitle = (TextView) findViewById(R.id.tv_title);
		mTitle.setText("\ufffd\u00fb\ufffd\ufffd\ufffd\ufffd\ufffd\u042d\ufffd\ufffd");

		mWebView = (WebView) findViewById(R.id.protocolContainer);
		mWebSetting = mWebView.getSettings();
		// The page's network images are not fetched, and JavaScript is enabled.
		mWebSetting.setBlockNetworkImage(true);
		mWebSetting.setJavaScriptEnabled(true);
		mWebView.loadUrl(PROTOCOL_URL);
		// Links clicked in the page are loaded in this same WebView.
		mWebViewClient = new WebViewClient() {
			@Override
			public boolean shouldOverrideUrlLoading(WebView view, String url) {
				view.loadUrl(url);
				return super.shouldOverrideUrlLoading(view, url);
			}
		};
		mWebView.setWebViewClient(mWebViewClient);
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Sets the result first, then passes the key on to the default handling.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			returnResult();
		}
		return super.onKeyDown(keyCode, event);
	}

	public void returnResult() {
		Intent intent = getIntent();
		// Reuses the launching intent as the result and marks it with checked = true.
		intent.putExtra("checked", true);
		this.setResult(RESULT_OK, intent);
		this.finish();
	}
}
