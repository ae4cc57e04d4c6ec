package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;

import org.json.JSONObject;

/**
 * Reply handler of the member screens: the progress dialog while the request runs; status "0"
 * goes to onOk, another status shows the server's message, a failed request the screen's text.
 */
abstract class MemberRespHandler extends SimpleJsonHttpResponseHandler {
	private final BaseActivity mActivity;
	private final int mFailResId;

	MemberRespHandler(BaseActivity activity, int failResId) {
		mActivity = activity;
		mFailResId = failResId;
	}

	/** The reply's status is "0". */
	abstract void onOk(JSONObject json) throws Exception;

	@Override
	public void onStart() {
		mActivity.showDialog(0);
	}

	@Override
	public void onFinish() {
		if (!mActivity.isFinishing()) {
			mActivity.dismissDialog(0);
		}
	}

	@Override
	public void onFailure(Throwable error, String content) {
		mActivity.showShortToast(mFailResId);
	}

	@Override
	public void onSuccess(JSONObject json) {
		try {
			if ("0".equals(json.getString("status"))) {
				onOk(json);
			} else {
				mActivity.showShortToast(json.getString("message"));
			}
		} catch (Exception e) {
			mActivity.showShortToast(R.string.data_error);
		}
	}
}
