package com.priritra.app54befec5a0e57235f65952e415d203d8.app.weixin.activity;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.activity.WeiboSrcActivity;

/**
 * 微信详情：the article page at the "key_weixin" extra, shown as WeiboSrcActivity shows its page.
 */
public class WeixinDetailsActivity extends WeiboSrcActivity {

	@Override
	protected String getUrlKey() {
		return "key_weixin";
	}

	@Override
	protected int getTitleResId() {
		return R.string.weixin_details;
	}
}
