/*
 * Requires a non-empty account and password, hashes the password with MD5.getMD5Code, and sends
 * the login with loginHandler. A status "0" reply stores the returned user_id as the member
 * account id, along with the account and the login flag. MoreListFragment and AccountInfoActivity
 * read these, and the screen then toasts the server message and closes. The register link opens
 * registration and closes this screen.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.MD5;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 登录
 */
public class LoginActivity extends BaseActivity implements View.OnClickListener {
	private EditText mAccountEdit;
	private EditText mPasswordEdit;

	/** Keeps the answer's user_id, the account and the login flag, as RegisterActivity does. */
	private final AsyncHttpResponseHandler loginHandler = new MemberRespHandler(this, R.string.request_login_fail) {
		@Override
		void onOk(JSONObject json) throws Exception {
			Globals.preferencesUtils.setMemberUserAccountId(json.getJSONObject("data").getString("user_id"));
			// The account is read from the field when the reply arrives, not when the request was
			// sent.
			Globals.preferencesUtils.setMemberUserAccount(mAccountEdit.getText().toString());
			Globals.preferencesUtils.setMemberUserLogin(true);
			showShortToast(json.getString("message"));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.login);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.loginBtn).setOnClickListener(this);
		findViewById(R.id.registerText).setOnClickListener(this);
		mAccountEdit = (EditText) findViewById(R.id.accountEdit);
		mPasswordEdit = (EditText) findViewById(R.id.passwordEdit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.loginBtn:
			doLogin();
			break;
		case R.id.registerText:
			ActivityJumper.jumpToRegisterActivity(this);
			// Closing here means backing out of registration does not return to login.
			finish();
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	private void doLogin() {
		String account = mAccountEdit.getText().toString();
		String password = mPasswordEdit.getText().toString();
		// Only the empty string is rejected. For example, a single space passes both checks.
		if ("".equals(account)) {
			showShortToast(R.string.please_input_account_correctly);
			return;
		}
		if ("".equals(password)) {
			showShortToast(R.string.please_input_pwd);
			return;
		}
		// Only the hash is sent. A null hash stops the request with data_error.
		String md5 = MD5.getMD5Code(password);
		if (null == md5) {
			showShortToast(R.string.data_error);
			return;
		}
		AppModelHttpClient.login(account, md5, loginHandler);
	}
}
