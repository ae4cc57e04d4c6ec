/*
 * Shows the stored member account, then requests the account info for the stored account id. A
 * status "0" reply is parsed with GSON2 into mAccountInfo and fills the name/phone and
 * address/code lines, with nulls shown as empty text. MemberRespHandler shows the progress dialog
 * and the failure toasts. The shipping bar opens the shipping editor with the loaded info. A
 * RESULT_OK result reloads the info.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.AccountInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 账户信息：账号与收货信息，以及修改收货信息、密码、类型的入口
 */
public class AccountInfoActivity extends BaseActivity implements View.OnClickListener {
	private AccountInfo mAccountInfo;

	/**
	 * A single handler serves every load of this screen, including reloads after a tap or a
	 * result.
	 */
	private final AsyncHttpResponseHandler accountInfoHandler = new MemberRespHandler(this, R.string.request_shipping_info_fail) {
		@Override
		void onOk(JSONObject json) throws Exception {
			// If the data fails to parse, the assignment never happens. MemberRespHandler then
			// toasts data_error, and mAccountInfo keeps its earlier value.
			mAccountInfo = Globals.GSON2.fromJson(json.getString("data"), AccountInfo.class);
			((TextView) findViewById(R.id.nameTelText)).setText(getString(R.string.format_name_tel_text,
					text(mAccountInfo.getUser_shippingName()), text(mAccountInfo.getUser_shippingPhone())));
			((TextView) findViewById(R.id.addrCodeText)).setText(getString(R.string.format_addr_code_text,
					text(mAccountInfo.getUser_shippingAddress()), text(mAccountInfo.getUser_shippingCode())));
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_account_info);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.account_info);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.shippingInfoBar).setOnClickListener(this);
		findViewById(R.id.modifyPwdBtn).setOnClickListener(this);
		findViewById(R.id.modifyTypeBtn).setOnClickListener(this);
		((TextView) findViewById(R.id.accountText)).setText(getString(R.string.format_account_text,
				Globals.preferencesUtils.getMemberUserAccount()));
		// The info is requested on every creation. The account text above comes from preferences
		// without any request.
		loadAccountInfo();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.shippingInfoBar:
			// until the info has come, a tap asks for it again
			if (mAccountInfo != null) {
				ActivityJumper.jumpToModifyShippingInfoActivity(this, mAccountInfo, 0);
			} else {
				loadAccountInfo();
			}
			break;
		case R.id.modifyPwdBtn:
			ActivityJumper.jumpToModifyPasswordActivity(this);
			break;
		case R.id.modifyTypeBtn:
			ActivityJumper.jumpTo(this, ModifyTypeActivity.class);
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// requestCode is not checked, so RESULT_OK from any screen started from here triggers a
		// reload.
		if (RESULT_OK == resultCode) {
			loadAccountInfo();
		}
	}

	private void loadAccountInfo() {
		// The account id is the user_id that LoginActivity stored.
		AppModelHttpClient.getAccountInfo(Globals.preferencesUtils.getMemberUserAccountId(), accountInfoHandler);
	}

	/** Null fields are shown as empty text. */
	private static String text(String s) {
		// Example: text(null) gives "", so the format strings never print "null".
		return null == s ? "" : s;
	}
}
