/*
 * Registers a new member from an account, password, profile fields and an optional avatar, sending
 * only an MD5 digest of the password. onCreate wires the views, caps field lengths and adds a text
 * watcher that enables the submit button once account, password and confirmation are non-empty.
 * Submitting runs checkParam, then AppModelHttpClient.register; on status "0" the handler stores
 * the returned user id, the account and a logged-in flag, then closes the screen. An avatar comes
 * from the camera (request 0) or gallery (request 1), then goes through a crop screen (request 2);
 * mTempImageFile carries the source file between these steps. The protocol link starts request 99,
 * whose result sets the agreement checkbox that checkParam requires.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.text.Editable;
import android.text.InputFilter;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Constants;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.SimpleTextWatcher;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.FileChooserUtils;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.MD5;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.io.File;

import org.json.JSONObject;

/**
 * 注册
 */
public class RegisterActivity extends BaseActivity implements View.OnClickListener {
///////////////////View/////////////
	private EditText mAccountEdit;
	private EditText mPasswordEdit;
	private EditText mConfirmPwdEdit;
	private EditText mNameEdit;
	private EditText mMobileEdit;
	private EditText mAddrEdit;
	private EditText mPostCodeEdit;
	private Button mRegisterButton;
	
	/**
	 * Set before the camera launches so the capture result can find it, and replaced with the
	 * chosen file on a gallery pick; the crop screen is always given this path.
	 */
	private File mTempImageFile;
///////////////////点击事件/////////////
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.memberImage:
			showSelectPhotoDialog();
			break;
		case R.id.commitBtn:
			doRegister();
			break;
		case R.id.btn_left:
			finish();
			break;

		default:
			break;
		}
	}
	
	
	private void showSelectPhotoDialog() {
		new AlertDialog.Builder(RegisterActivity.this)
				.setItems(R.array.select_photo_methods, new DialogInterface.OnClickListener() {

					@Override
					public void onClick(DialogInterface dialog, int which) {
						// Both options are refused while external storage isn't mounted, before
						// any file or activity is created.
						if (!Environment.MEDIA_MOUNTED.equals(Environment
								.getExternalStorageState())) {
							showShortToast(R.string.sdcard_not_available);
							return;
						}
						// Item 0 of select_photo_methods takes a photo with request code 0; any
						// other item opens the gallery with request code 1.
						if (which == 0) {
							mTempImageFile = CommonUtils
									.getOutputImageFile(Constants.PHOTO_DIR);
							// The camera needs a file to write into; without one there would be
							// nothing to crop afterwards.
							if (mTempImageFile == null) {
								showShortToast(R.string.fail_to_create_image_file);
								return;
							}
							ActivityJumper.jumpToTakePhoto(RegisterActivity.this,
									mTempImageFile, 0);
						} else {
							ActivityJumper.jumpToSelectPhoto(RegisterActivity.this, 1);
						}
					}
				}).setNegativeButton(android.R.string.cancel, null).show();
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Cancelled results fall through silently, so mTempImageFile keeps whatever value it last
		// had.
		if (Activity.RESULT_OK == resultCode) {
			// 2: cropped image, 99: protocol page, 1: picked photo, otherwise taken photo
			if (2 == requestCode) {
				// The crop screen returns the cropped file's path in the "data" extra; an empty or
				// missing path shows an error and leaves the avatar as it was.
				String cropImagePath = data.getStringExtra("data");
				if (TextUtils.isEmpty(cropImagePath)) {
					showShortToast(R.string.select_photo_fail);
					return;
				}
				((ImageView) findViewById(R.id.memberImage)).setImageBitmap(BitmapFactory.decodeFile(cropImagePath));
			} else if (99 == requestCode) {
				//阅读《用户服务协议》
				boolean check = data.getBooleanExtra("checked", false);
				// Overwrites the checkbox with the page's answer, so a missing extra unticks it.
				readCheck.setChecked(check);
			} else {
				File file = null;
				if (1 == requestCode) {
					Uri uri = data.getData();
					String filePath = FileChooserUtils.getPath(this, uri);
					// Non-local files, as judged by FileChooserUtils.isLocal, are rejected before
					// any File is built.
					if (!FileChooserUtils.isLocal(filePath)) {
						showShortToast(R.string.not_local_file);
						return;
					}
					file = FileChooserUtils.getFile(this, uri);
					mTempImageFile = file;
				} else {
					// Any other code here is 0, the camera, which wrote into the file created
					// before it was launched.
					file = mTempImageFile;
				}
				// For example, an existing gallery file goes to CropImageActivity with request 2,
				// whose result is handled by the first branch above.
				if (file != null && file.exists()) {
					Intent intent = new Intent(this, CropImageActivity.class)
							.putExtra("filePath", mTempImageFile.getPath());
					startActivityForResult(intent, 2);
				} else {
					showShortToast(R.string.select_photo_fail);
				}
			}
		}
	}
	
	
	
////////////////Private Method//////////////

	
	private void doRegister() {
		// checkParam already shows the toast for whichever check failed.
		if (!checkParam()) {
			return;
		}
		
		// A null digest aborts with a data-error toast and no request is sent.
		String md5 = MD5.getMD5Code(mPasswordEdit.getText().toString());
		if(null==md5){
			showShortToast(R.string.data_error);
			return;
		}
		
		
		// Name, mobile, address and post code are sent as typed, possibly empty, since checkParam
		// doesn't inspect them.
		AppModelHttpClient.register(mAccountEdit.getText().toString(),
								md5, 
								mNameEdit.getText().toString(), 
								mMobileEdit.getText().toString(),
								mAddrEdit.getText().toString(),
								mPostCodeEdit.getText().toString(), 
								registerHandler);
	}
	
	/**
	 * Checks run in order and stop at the first failure with its own toast: non-empty account,
	 * password of at least 6 characters, matching confirmation, ticked protocol box. For example,
	 * the password "abc12" has length 5, so it fails at the second check and the checkbox is never
	 * looked at.
	 */
	private boolean checkParam() {
		boolean flag = true;
		if ("".equals(mAccountEdit.getText().toString())) {
			flag = false;
			showShortToast(R.string.please_input_account_correctly);
			return flag;
		}
		// The length counts every character, spaces included; the input filter caps it at 24.
		if (mPasswordEdit.getText().toString().length()<6) {
			flag = false;
			showShortToast(R.string.please_input_pwd_correctly);
			return flag;
		}
		if (!mConfirmPwdEdit.getText().toString().equals(mPasswordEdit.getText().toString())) {
			flag = false;
			showShortToast(R.string.please_input_confirm_pwd_correctly);
			return flag;
		}
		if (!readCheck.isChecked()) {
			flag = false;
			showShortToast(R.string.please_readed_protocol);
			return flag;
		}
		return flag;
	}
	
	
	
	/**
	 * Dialog id 0 is shown for the whole request; on finish it is dismissed only if the activity
	 * isn't already finishing, as it is after a successful registration.
	 */
	private AsyncHttpResponseHandler registerHandler = new SimpleJsonHttpResponseHandler() {
		@Override
		public void onStart() {
			showDialog(0);
		}

		@Override
		public void onFinish() {
			if (!isFinishing()) {
				dismissDialog(0);
			}
		}

		@Override
		public void onSuccess(JSONObject data) {
			String message;
			try {
				// The server's message is read first, so it is shown for both success and a
				// non-zero status; any missing key or JSON error replaces it with register_fail.
				message = data.getString("message");
				String status = data.getString("status");
				// Only status "0" counts as success; user_id is read before anything is stored, so
				// a missing data object saves nothing.
				if (status.equals("0")) {
					JSONObject contentJson = data.getJSONObject("data");
					Globals.preferencesUtils.setMemberUserAccountId(contentJson
							.getString("user_id"));
					Globals.preferencesUtils
							.setMemberUserAccount(mAccountEdit.getText().toString());
					Globals.preferencesUtils.setMemberUserLogin(true);
					finish();
				}
			} catch (Exception e) {
				message = getString(R.string.register_fail);
			}
			showShortToast(message);
		}

		@Override
		public void onFailure(Throwable error, String content) {
			// Covers network and HTTP errors, separate from a server-side rejection handled in
			// onSuccess.
			showShortToast(R.string.request_register_fail);
		}

	};
	
	/****************** 用户服务协议 ************************/
	private CheckBox readCheck;
	private TextView protocolTextView;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_register);
        TextView titleTextView = (TextView) findViewById(R.id.tv_title);
        titleTextView.setText(R.string.user_register);
        
        findViewById(R.id.btn_left).setOnClickListener(this);		
		findViewById(R.id.memberImage).setOnClickListener(this);
		protocolTextView = (TextView) findViewById(R.id.protocol_txt);
		readCheck = (CheckBox)findViewById(R.id.read_check);
		
		// The clickable span covers the whole appended title; LinkMovementMethod is what lets taps
		// on the span reach its onClick.
		protocolTextView.setText("已经阅读协议");
		SpannableString appendSpan = new SpannableString("《用户服务协议》");
		
		appendSpan.setSpan(new ClickableSpan() {

			@Override
			public void onClick(View widget) {
				// Request code 99 is handled in onActivityResult, which ticks or unticks
				// readCheck.
				ActivityJumper.jumpToProtocolActivity(RegisterActivity.this, 99);
			}
		}, 0, "《用户服务协议》".length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		
		protocolTextView.append(appendSpan);
		protocolTextView.setMovementMethod(LinkMovementMethod.getInstance());
		
		mAccountEdit = (EditText) findViewById(R.id.accountEdit);
		// Caps are account 20, password and confirmation 24, name 10, mobile 11, address 60, post
		// code 6; only the first three get the watcher because only they gate the button.
		mAccountEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(20) });
		mAccountEdit.addTextChangedListener(textWatcher);
		mPasswordEdit = (EditText) findViewById(R.id.passwordEdit);
		mPasswordEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });
		mPasswordEdit.addTextChangedListener(textWatcher);
		mConfirmPwdEdit = (EditText) findViewById(R.id.confirmPwdEdit);
		mConfirmPwdEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(24) });
		mConfirmPwdEdit.addTextChangedListener(textWatcher);
		mNameEdit = (EditText) findViewById(R.id.nameEdit);
		mNameEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10) });
		mMobileEdit = (EditText) findViewById(R.id.mobileEdit);
		mMobileEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(11) });
		mAddrEdit = (EditText) findViewById(R.id.addrEdit);
		mAddrEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(60) });
		mPostCodeEdit = (EditText) findViewById(R.id.postCodeEdit);
		mPostCodeEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		mRegisterButton = (Button) findViewById(R.id.commitBtn);
		mRegisterButton.setOnClickListener(this);
		// Starts disabled; the watcher enables it once all three required fields have text.
		mRegisterButton.setEnabled(false);
	}
	
	private TextWatcher textWatcher = new SimpleTextWatcher() {
		@Override
		public void afterTextChanged(Editable s) {
			checkRegisterEnable();
		}
	};
	
	/**
	 * Only presence is checked here; the full rules run on click. For example, account "a",
	 * password "1" and confirm "2" enable the button, but checkParam then rejects the 1-character
	 * password.
	 */
	private void checkRegisterEnable() {
		if (mAccountEdit.getText().length() > 0 && 
				mPasswordEdit.getText().length() > 0 
					&& mConfirmPwdEdit.getText().length() > 0) {
			mRegisterButton.setEnabled(true);
		}else{
			mRegisterButton.setEnabled(false);
		}
	}
}
