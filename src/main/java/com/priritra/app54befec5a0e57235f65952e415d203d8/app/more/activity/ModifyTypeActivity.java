/*
 * Lets the user choose a company type from a list fetched from the server and submit it for the
 * current account. onCreate requests the types through companyTypesHandler. A successful reply
 * fills mCompanyTypeList and preselects its first entry. The choice is kept on typeText: the
 * type's name is its text and the type's id is its tag. Tapping typeText opens a list dialog that
 * writes name and id the same way. The commit button sends the tag through handler, and a reply
 * with status "0" jumps to the account info screen.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.SimpleTextWatcher;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.CompanyType;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class ModifyTypeActivity extends BaseActivity implements View.OnClickListener {
	private TextView typeText;
	private Button btn_commit;
	/**
	 * Enables the commit button only while typeText shows text. In this class the text is always
	 * set together with the tag, so doCommit normally finds an id to send.
	 */
	private final TextWatcher textWatcher = new SimpleTextWatcher() {
		@Override
		public void afterTextChanged(Editable editable) {
			if (typeText.getText().length() > 0) {
				btn_commit.setEnabled(true);
			} else {
				btn_commit.setEnabled(false);
			}
		}
	};

	/**
	 * 提交修改类型的回调
	 */
	private AsyncHttpResponseHandler handler = new SimpleJsonHttpResponseHandler() {
		// A network or HTTP failure only shows a toast; the activity stays open so the user can
		// commit again.
		@Override
		public void onFailure(Throwable error, String content) {
			super.onFailure(error, content);
			showShortToast(R.string.modify_type_fail);
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// The server's message is shown whatever the status, so a rejected change still
			// explains itself.
			showShortToast(response.optString("message"));
			// Only status "0", compared case-insensitively, counts as success and leaves this
			// screen.
			if (response.optString("status").equalsIgnoreCase("0")) {
				ActivityJumper.jumpToAccountInfoActivity(ModifyTypeActivity.this);
				overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
			}
		}

		@Override
		public void onStart() {
			super.onStart();
			// Shows dialog id 0 for the length of the request; onFinish dismisses the same id.
			showDialog(0);
		}

		@Override
		public void onFinish() {
			super.onFinish();
			// Skips dismissing once the activity is finishing, so no dialog call is made on a
			// screen that is closing.
			if (!isFinishing()) {
				dismissDialog(0);
			}
		}
	};

	/**
	 * 检测用户输入的类型是否为空
	 */
	private boolean checkType() {
		boolean result;
		// The tag, not the text, decides validity, because the id in the tag is what gets sent.
		if (typeText.getTag() == null) {
			showShortToast(R.string.tip_re_select_type);
			result = false;
		} else {
			result = true;
		}
		return result;
	}

	/**
	 * 执行修改类型操作
	 */
	private void doCommit() {
		if (checkType()) {
			// The tag holds the chosen type's id, set by the picker dialog or by the preselected
			// first type.
			AppModelHttpClient.modifyType(typeText.getTag().toString(), Globals.preferencesUtils.getMemberUserAccountId(), handler);
		}
	}

	@Override
	public void onClick(View view) {
		// One listener serves the back button, the commit button and the type field.
		switch (view.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			doCommit();
			break;
		case R.id.typeText:
			showSelectTypeDialog();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_modify_type);

		findViewById(R.id.btn_left).setOnClickListener(this);

		TextView title = (TextView) findViewById(R.id.tv_title);
		title.setText(R.string.modify_type);

		btn_commit = (Button) findViewById(R.id.btn_right);
		btn_commit.setVisibility(View.VISIBLE);
		btn_commit.setOnClickListener(this);
		// Starts disabled; the text watcher enables it after the first text change.
		btn_commit.setEnabled(false);

		typeText = (TextView) findViewById(R.id.typeText);
		typeText.addTextChangedListener(textWatcher);
		typeText.setOnClickListener(this);
		// Requests the types at once; on success the first type is filled in and the button
		// becomes enabled.
		AppModelHttpClient.getCompanyTypes(companyTypesHandler);

	}

	/**
	 * 显示选择类型对话框
	 */
	private void showSelectTypeDialog() {
		// Names are copied in list order, so the dialog's `which` index points at the same
		// CompanyType. An empty list gives a dialog with no items.
		String[] typeNames = new String[mCompanyTypeList.size()];
		for (int i = 0; i < mCompanyTypeList.size(); i++) {
			typeNames[i] = mCompanyTypeList.get(i).getcTypeName();
		}

		new AlertDialog.Builder(this).setTitle(R.string.register_item_type_hint).setItems(typeNames, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				// 显示名称同时保存ID
				CompanyType companyType = mCompanyTypeList.get(which);
				typeText.setText(companyType.getcTypeName());
				// Keeps the id beside the shown name for doCommit.
				typeText.setTag(companyType.getcTypeId());
			}
		}).show();

	}

	/**
	 * Filled only by companyTypesHandler; it is cleared before each refill, so a retry does not
	 * duplicate entries.
	 */
	private List<CompanyType> mCompanyTypeList = new ArrayList<>();

	/**
	 * 获取公司类型
	 */
	private AsyncHttpResponseHandler companyTypesHandler = new SimpleJsonHttpResponseHandler() {

		@Override
		public void onStart() {
			showDialog(0);
		}

		@Override
		public void onFailure(Throwable error, String content) {
			// A failed type request also offers a retry, since without types nothing can be
			// chosen.
			showShortToast(R.string.request_company_type_fail);
			showReloadDialog();
		}

		@Override
		public void onFinish() {
			if (!isFinishing()) {
				dismissDialog(0);
			}
		}

		@Override
		public void onSuccess(JSONObject response) {
			if (!response.optString("status").equals("0")) {
				showShortToast(response.optString("message"));
			} else {
				String data = response.optString("data");
				// The "data" field is a JSON array string, parsed into CompanyType objects.
				List<CompanyType> companyTypes = Globals.gson.fromJson(data, new TypeToken<List<CompanyType>>() {
				}.getType());
				mCompanyTypeList.clear();
				mCompanyTypeList.addAll(companyTypes);
				// The first type becomes the default selection; setting the text triggers the
				// watcher, which enables commit.
				CompanyType companyType = mCompanyTypeList.get(0);
				typeText.setText(companyType.getcTypeName());
				typeText.setTag(companyType.getcTypeId());
			}
		}
	};

	private void showReloadDialog() {
		// OK sends the same type request again through the same handler; Cancel only closes the
		// dialog.
		new AlertDialog.Builder(this).setMessage(R.string.wanna_retry).setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int which) {
				AppModelHttpClient.getCompanyTypes(companyTypesHandler);
			}
		}).setNegativeButton(android.R.string.cancel, null).show();
	}
}
