/*
 * Shows one news item fetched from the server and offers a comment button for it. onCreate binds
 * the title, time and content views and requests the details only if the "newsId" extra is
 * non-empty. The reply goes to newsDetailsHandler, which parses the data field with Gson into a
 * News and fills the three views. The same id stays in mNewsId so the right-hand button can open
 * the comment screen later; when the id is missing, both paths only toast a parameter error.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.news.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.GestureDetectorActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.News;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 新闻详情：title, time and content of the news in the "newsId" extra; the comment button opens
 * its comments.
 */
public class NewsDetailsActivity extends GestureDetectorActivity implements View.OnClickListener {

	private TextView titleText;
	private TextView timeText;
	private TextView contentText;
	/**
	 * Read once in onCreate; null or empty means no details request was sent and the comment
	 * button only shows an error.
	 */
	private String mNewsId;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			if (!TextUtils.isEmpty(mNewsId)) {
				ActivityJumper.jumpToNewsCommentActivity(this, mNewsId);
			} else {
				showShortToast(R.string.param_error);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_news_details);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.news_details);
		findViewById(R.id.btn_left).setOnClickListener(this);
		Button btn_right = (Button) findViewById(R.id.btn_right);
		// The title bar's right button is made visible and relabelled as this screen's comment
		// entry.
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(R.string.comment);
		btn_right.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleText);
		timeText = (TextView) findViewById(R.id.timeText);
		contentText = (TextView) findViewById(R.id.contentText);

		mNewsId = getIntent().getStringExtra("newsId");
		if (!TextUtils.isEmpty(mNewsId)) {
			AppModelHttpClient.getNewsDetails(mNewsId, newsDetailsHandler);
		} else {
			showShortToast(R.string.param_error);
		}
	}

	/**
	 * 新闻详情的返回解析
	 */
	private AsyncHttpResponseHandler newsDetailsHandler = new SimpleJsonHttpResponseHandler() {

		@Override
		public void onStart() {
			// Dialog 0 stays up for the life of the request; onFinish takes it down.
			showDialog(0);
		}

		@Override
		public void onSuccess(JSONObject response) {
			// Status "0" marks success; any other status shows the server's own message instead.
			if (response.optString("status").equals("0")) {
				News news = Globals.gson.fromJson(response.optString("data"), News.class);
				titleText.setText(news.getNewsTitle());
				timeText.setText(CommonUtils.formatDate(news.getNewsAddTime()));
				contentText.setText(news.getNewsContent());
			} else {
				showShortToast(response.optString("message"));
			}
		}

		@Override
		public void onFailure(Throwable e, String errorResponse) {
			showShortToast(R.string.request_news_fail);
		}

		@Override
		public void onFinish() {
			// Skipped when the user has already left the screen, since the dialog then no longer
			// needs dismissing.
			if (!isFinishing()) {
				dismissDialog(0);
			}
		}
	};
}
