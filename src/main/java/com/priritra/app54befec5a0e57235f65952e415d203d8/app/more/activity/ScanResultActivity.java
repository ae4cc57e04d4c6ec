package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.webkit.DownloadListener;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;

public class ScanResultActivity extends BaseActivity implements View.OnClickListener {

	public final static String KEY_RESULT = "result";
	public final static String KEY_BITMAP = "bitmap";
	/**
	 * Handed over by the launching code instead of through the intent; recycled and nulled in
	 * onDestroy, so it lasts only for one screen's lifetime.
	 */
	public static Bitmap bitmap = null;
	public static final String HTTP_PREFIX = "http://";

	private WebView webView;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_scan_result);
		TextView titleText = (TextView) findViewById(R.id.tv_title);
		titleText.setText(R.string.code_scan_result);
		Button btn=(Button)findViewById(R.id.btn_left);
		btn.setVisibility(View.VISIBLE);
		btn.setOnClickListener(this);
		btn=(Button)findViewById(R.id.btn_right);
		btn.setVisibility(View.VISIBLE);
		btn.setBackgroundResource(R.drawable.selector_capture_btn);
		btn.setOnClickListener(this);
		
		String result = getIntent().getStringExtra(KEY_RESULT);
		// With no result neither stub is inflated and webView stays null, so the back key gets
		// default handling.
		if (result == null) {
			return;
		}
		if (result.startsWith(HTTP_PREFIX) || result.startsWith("https://")) {
			ViewStub webViewStub = (ViewStub) findViewById(R.id.webViewStub);
			webView = (WebView) webViewStub.inflate();
			// Downloads are passed to an external browser through ActivityJumper instead of being
			// handled inside the WebView.
			webView.setDownloadListener(new DownloadListener() {

				@Override
				public void onDownloadStart(String url, String userAgent, String contentDisposition,
						String mimetype, long contentLength) {
					ActivityJumper.jumpToBrowser(ScanResultActivity.this, url);
				}
			});
			webView.getSettings().setJavaScriptEnabled(true);
			webView.setWebViewClient(new WebViewClient() {

				@Override
				public boolean shouldOverrideUrlLoading(WebView view, String url) {
					// Keeps every followed link in this WebView, so its history builds up for
					// onKeyDown to walk back through.
					view.loadUrl(url);
					return true;
				}

				@Override
				public void onReceivedError(WebView view, int errorCode, String description,
						String failingUrl) {
					showShortToast(R.string.load_error);
				}
			});
			webView.loadUrl(result);
		} else {
			ViewStub textScanResultViewStub = (ViewStub) findViewById(R.id.textScanResultViewStub);
			View codeInfoView = textScanResultViewStub.inflate();
			TextView codeInfoText = (TextView) codeInfoView.findViewById(R.id.codeInfoText);
			codeInfoText.setText(result);
			ImageView codeImage = (ImageView) findViewById(R.id.codeImage);
			codeImage.setImageBitmap(bitmap);
		}
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (bitmap != null) {
			bitmap.recycle();
			bitmap = null;
		}
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean resp = true;
		// Back steps through web history while there is any; otherwise the default handling
		// applies, such as closing the screen.
		if (webView != null && keyCode == KeyEvent.KEYCODE_BACK && webView.canGoBack()) {
			webView.goBack();
		} else {
			resp = super.onKeyDown(keyCode, event);
		}
		return resp;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId())
		{
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			ActivityJumper.jumpToCodeScanActivity(this);
			finish();
			break;
		default:
			break;
		}
	}
}
