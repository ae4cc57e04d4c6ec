/*
 * Lets the member edit the seven shipping fields of the AccountInfo passed in the "accountInfo"
 * extra and send them to the server. onCreate fills the EditText array from that object in
 * EDIT_IDS order. The commit button reads the fields back by index in the same order and sends
 * them to AppModelHttpClient.modifyShippingInfo with the stored member account id. The reply goes
 * to modifyHandler, whose onOk toasts the server's message, sets RESULT_OK and closes the screen.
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
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.AccountInfo;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 修改收货信息："accountInfo"的收货人、电话、省、市、区、地址、邮编；成功后RESULT_OK
 */
public class ModifyShippingInfoActivity extends BaseActivity implements View.OnClickListener {
	/** receiver, phone, province, city, district, address, post code: the order of modifyShippingInfo */
	private static final int[] EDIT_IDS = { R.id.receiverEdit, R.id.phoneEdit, R.id.provinceEdit, R.id.cityEdit,
			R.id.districtEdit, R.id.addrEdit, R.id.postCodeEdit };
	/**
	 * Filled in onCreate index for index with EDIT_IDS, so text(i) and the values array in
	 * onCreate share the same positions.
	 */
	private final EditText[] mEdits = new EditText[EDIT_IDS.length];

	private final AsyncHttpResponseHandler modifyHandler = new MemberRespHandler(this, R.string.request_modify_shipping_info_fail) {
		@Override
		void onOk(JSONObject json) throws Exception {
			// RESULT_OK lets the calling screen know the change went through before this one
			// closes.
			showShortToast(json.getString("message"));
			setResult(RESULT_OK);
			finish();
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_modify_shipping_info);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.modify_shipping_info);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.commitBtn).setOnClickListener(this);
		AccountInfo info = (AccountInfo) getIntent().getSerializableExtra("accountInfo");
		// Kept in the same order as EDIT_IDS, so values[i] lands in the field with id EDIT_IDS[i];
		// e.g. index 5 is the shipping address, set into addrEdit.
		String[] values = { info.getUser_shippingName(), info.getUser_shippingPhone(), info.getUser_shippingProvince(),
				info.getUser_shippingCity(), info.getUser_shippingDistrict(), info.getUser_shippingAddress(),
				info.getUser_shippingCode() };
		for (int i = 0; i < EDIT_IDS.length; i++) {
			mEdits[i] = (EditText) findViewById(EDIT_IDS[i]);
			mEdits[i].setText(values[i]);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.commitBtn:
			// Arguments 0 to 6 follow EDIT_IDS: receiver, phone, province, city, district,
			// address, post code, each sent as typed.
			AppModelHttpClient.modifyShippingInfo(Globals.preferencesUtils.getMemberUserAccountId(), text(0), text(1),
					text(2), text(3), text(4), text(5), text(6), modifyHandler);
			break;
		case R.id.btn_left:
			finish();
			break;
		}
	}

	private String text(int i) {
		return mEdits[i].getText().toString();
	}
}
