/*
 * Checks that the old and new passwords have at least six characters and that the confirmation
 * matches. It then hashes both with MD5.getMD5Code and sends them with the member account id that
 * login stored. MemberRespHandler shows the progress dialog. A status "0" reply toasts the message
 * and closes the screen, and any other status shows the server message. The stored login data is
 * left as it is.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.MD5;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 修改密码
 */
public class ModifyPasswordActivity extends BaseActivity implements View.OnClickListener {
	private EditText mOldPwdEdit;
	private EditText mPasswordEdit;
	private EditText mConfirmPwdEdit;

	private final AsyncHttpResponseHandler modifyHandler = new MemberRespHandler(this, R.string.request_modify_password_fail) {
		@Override
		void onOk(JSONObject json) throws Exception {
			showShortToast(json.getString("message"));
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_password);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.modify_password);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.commitBtn).setOnClickListener(this);
		mOldPwdEdit = (EditText) findViewById(R.id.oldPwdEdit);
		mPasswordEdit = (EditText) findViewById(R.id.passwordEdit);
		mConfirmPwdEdit = (EditText) findViewById(R.id.confirmPwdEdit);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commitBtn:
			doModify();
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	/** Checked as RegisterActivity checks: at least six characters, the confirmation equal. */
	private void doModify() {
		String oldPwd = mOldPwdEdit.getText().toString();
		String newPwd = mPasswordEdit.getText().toString();
		// Example: "abc12" has 5 characters and is rejected, whether it is typed as the old
		// password or the new one.
		if (oldPwd.length() < 6 || newPwd.length() < 6) {
			showShortToast(R.string.please_input_pwd_correctly);
			return;
		}
		// The comparison is exact and case-sensitive, so "Abc123" does not match "abc123".
		if (!mConfirmPwdEdit.getText().toString().equals(newPwd)) {
			showShortToast(R.string.please_input_confirm_pwd_correctly);
			return;
		}
		String oldMd5 = MD5.getMD5Code(oldPwd);
		String newMd5 = MD5.getMD5Code(newPwd);
		// Either hash being null stops the request before anything is sent.
		if (null == oldMd5 || null == newMd5) {
			showShortToast(R.string.data_error);
			return;
		}
		// The account id comes from preferences, so this works only after LoginActivity has stored
		// a user_id.
		AppModelHttpClient.modifyPassword(oldMd5, newMd5, Globals.preferencesUtils.getMemberUserAccountId(), modifyHandler);
	}
}
