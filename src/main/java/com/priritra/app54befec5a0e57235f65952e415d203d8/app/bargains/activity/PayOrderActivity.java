/*
 * Shows a committed Order from the KEY_ORDER intent extra and lets the user choose one of three
 * payment options and pay. Pressing pay posts the order id and the chosen type code to the server.
 * A status "0" reply carries a transaction number, which is handed to the UnionPay plugin through
 * UPPayAssistEx. The plugin's outcome comes back through onActivityResult as a pay_result extra
 * and is shown in a dialog.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.RadioButton;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Order;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.unionpay.UPPayAssistEx;

import org.json.JSONObject;

/**
 * 支付订单
 *
 */
public class PayOrderActivity extends BaseActivity implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {

    /**
     * Extra key for the serialized Order that onCreate reads.
     */
    public static final String KEY_ORDER = "order";

    public static final String KEY_GOODS = "goods";

    public static final String KEY_ACCOUNT = "account";

    public static final String KEY_NUM = "num";

    private Order mOrder;

    /**
     * The three radio buttons are kept mutually exclusive by onCheckedChanged, and onClick maps
     * the selection to a payment type code.
     */
    private RadioButton mZfbCheckBox;

    private RadioButton mBankCheckBox;

    private RadioButton mUfuCheckBox;

    private final AsyncHttpResponseHandler payOrderHandler = new SimpleJsonHttpResponseHandler() {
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
        public void onFailure(Throwable t, String strResp) {
            showShortToast(R.string.request_pay_order_fail);
        }

        @Override
        public void onSuccess(JSONObject json) {
            try {

                // Read as a string; org.json converts a numeric 0 to "0", so either form matches.
                String status = json.getString("status");

                if (status.equals("0")) {
                    // The transaction number is taken from data.callpay_snID and started with
                    // payType false, i.e. mode "00".
                    String data = json.getJSONObject("data").getString("callpay_snID");
                    visitPos(data, false);
                } else {
                    String message = json.getString("message");
                    showShortToast(message);
                }
            } catch (Exception e) {
                // Parse errors go to the failure path, which shows the pay-order failure toast.
                sendFailureMessage(e, e.toString());
            }
        }
    };

    /**
     * 支付接口访问
     *
     * @param tn 交易流水号
     * @param payType 为 true 时模式参数为 "01"，否则为 "00"
     */
    private void visitPos(String tn, boolean payType) {
        String pay = payType ? "01" : "00";

        System.out.println("tn=" + tn);
        // The payment result arrives later through onActivityResult; only the immediate return
        // value -1 is handled here.
        int ret = UPPayAssistEx.startPay(PayOrderActivity.this, null, null, tn, pay);

        // 当ret为-1时，说明检测到控件服务没有安装
        if (ret == -1) {
            UPPayAssistEx.installUPPayPlugin(PayOrderActivity.this);
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No result dialog appears when the returned intent is null.
        if (data == null)
            return;

        Bundle b = data.getExtras();
        String msg = b.getString("pay_result");

        int resultTextId;

        // Matching ignores case; any value other than success or fail is reported as a user
        // cancel.
        if (msg.equalsIgnoreCase("success")) {
            resultTextId = R.string.pay_success;
        } else if (msg.equalsIgnoreCase("fail")) {
            resultTextId = R.string.pay_failed;
        } else {
            resultTextId = R.string.user_cancel_pay;
        }

        AlertDialog alertDialog = new AlertDialog.Builder(PayOrderActivity.this)
                .setTitle(R.string.pay_result_notice).setMessage(resultTextId)
                .setInverseBackgroundForced(true)
                .setNegativeButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }).create();

        // The result dialog can only be closed with its OK button, not with Back or a touch
        // outside it.
        alertDialog.setCancelable(false);
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pay_order);

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.pay_order);

        findViewById(R.id.btn_left).setOnClickListener(this);

        mOrder = (Order) getIntent().getSerializableExtra(KEY_ORDER);

        // When the order is missing, only the back button is wired, so payment cannot start.
        if (mOrder == null) {
            showShortToast(R.string.param_error);
        } else {
            TextView goodNameText = (TextView) findViewById(R.id.goodNameText);
            goodNameText.setText(mOrder.getGoods_name());
            TextView descText = (TextView) findViewById(R.id.descText);
            descText.setText(mOrder.getGoods_introduce());
            TextView priceText = (TextView) findViewById(R.id.priceText);
            priceText.setText(getString(R.string.format_price_text3, mOrder.getGoods_preferential()));
            TextView numText = (TextView) findViewById(R.id.numText);
            numText.setText(mOrder.getGoods_num());
            TextView postPriceText = (TextView) findViewById(R.id.postPriceText);
            postPriceText.setText(getString(R.string.format_price_text3, mOrder.getGoods_postage()));
            TextView totalPriceText = (TextView) findViewById(R.id.totalPriceText);
            totalPriceText.setText(getString(R.string.format_price_text3, mOrder.getOrder_price()));

            String name = mOrder.getUser_shippingName();
            String phone = mOrder.getUser_shippingPhone();
            String addr = mOrder.getUser_shippingAddress();
            String code = mOrder.getUser_shippingCode();

            TextView nameTelText = (TextView) findViewById(R.id.nameTelText);
            TextView addrCodeText = (TextView) findViewById(R.id.addrCodeText);

            // Null shipping fields are formatted as empty strings, so the text "null" never
            // appears.
            nameTelText.setText(getString(R.string.format_name_tel_text, null == name ? "" : name, null == phone ? ""
                    : phone));
            addrCodeText.setText(getString(R.string.format_addr_code_text, null == addr ? "" : addr, null == code ? ""
                    : code));

            mZfbCheckBox = (RadioButton) findViewById(R.id.zfbCheckBox);

            mBankCheckBox = (RadioButton) findViewById(R.id.bankCheckBox);

            mUfuCheckBox = (RadioButton) findViewById(R.id.ufuCheckBox);

            mZfbCheckBox.setOnCheckedChangeListener(this);
            mBankCheckBox.setOnCheckedChangeListener(this);
            mUfuCheckBox.setOnCheckedChangeListener(this);

            findViewById(R.id.payBtn).setOnClickListener(this);
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        // Only check events act. Unchecking the other two fires this listener again with isChecked
        // false, which is ignored, so the calls do not loop.
        if (isChecked) {
            switch (buttonView.getId()) {
                case R.id.zfbCheckBox:
                    mBankCheckBox.setChecked(false);
                    mUfuCheckBox.setChecked(false);
                    break;

                case R.id.bankCheckBox:
                    mZfbCheckBox.setChecked(false);
                    mUfuCheckBox.setChecked(false);
                    break;

                case R.id.ufuCheckBox:
                    mBankCheckBox.setChecked(false);
                    mZfbCheckBox.setChecked(false);
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_left: {
                finish();
            }
            break;

            case R.id.payBtn: {
                if (mOrder != null) {
                    // A checked zfb gives "2", otherwise a checked bank gives "1", otherwise "3",
                    // which also covers the case where nothing is selected.
                    String payType = mZfbCheckBox.isChecked() ? "2" : (mBankCheckBox.isChecked() ? "1" : "3");
                    AppModelHttpClient.payOrder(mOrder.getOrder_id(), payType, payOrderHandler);
                }
            }
            break;
        }
    }
}
