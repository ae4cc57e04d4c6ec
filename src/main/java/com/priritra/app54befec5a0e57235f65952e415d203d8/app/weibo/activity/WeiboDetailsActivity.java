/*
 * Shows a Weibo post passed whole in the "weibo" extra, without any network request. onCreate
 * fills the content, time and source views straight from that object and wires the comment button
 * and the source text. onClick passes the same mWeibo to the comment screen, or its URL to the
 * source page.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.activity;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.GestureDetectorActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Weibo;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;

/**
 * 微博详情：content, time and source of the Weibo in the "weibo" extra; the comment button opens
 * its comments and the source its page.
 */
public class WeiboDetailsActivity extends GestureDetectorActivity implements View.OnClickListener {

	/**
	 * Set in onCreate; the comment button and the source text, the only clicks that use it, get
	 * their listeners only after its null check.
	 */
	private Weibo mWeibo;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			ActivityJumper.jumpToWeiboCommentActivity(this, mWeibo);
			break;
		case R.id.srcText:
			ActivityJumper.jumpToWeiboSrcActivity(this, mWeibo.getWeiBoUrl());
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_weibo_details);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.weibo_details);
		findViewById(R.id.btn_left).setOnClickListener(this);

		mWeibo = (Weibo) getIntent().getSerializableExtra("weibo");
		if (mWeibo == null) {
			showShortToast(R.string.param_error);
			return;
		}
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(R.string.comment);
		btn_right.setOnClickListener(this);
		// The content is html, as in the weibo list.
		((TextView) findViewById(R.id.contentText)).setText(Html.fromHtml(mWeibo.getWeiBoContent()));
		((TextView) findViewById(R.id.timeText)).setText(CommonUtils.formatDate(mWeibo.getWeiBoAddTime()));
		// Source 0 is sina, 1 tencent, any other shows as other.
		int src = mWeibo.getWeiBoSource();
		TextView srcText = (TextView) findViewById(R.id.srcText);
		// e.g. source 1 picks weibo_tencent, whose text fills format_weibo_src_text; a source of 5
		// falls back to other.
		srcText.setText(getString(R.string.format_weibo_src_text,
				getString(src == 0 ? R.string.weibo_sina : src == 1 ? R.string.weibo_tencent : R.string.other)));
		srcText.setOnClickListener(this);
	}
}
