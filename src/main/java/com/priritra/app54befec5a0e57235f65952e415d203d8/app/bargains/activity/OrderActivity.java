/*
 * Shows a goods item from the launching intent as an order form, keeps a live total as the
 * quantity changes, and submits the order to the server. The Goods arrives as a serializable extra
 * under KEY_GOODS. When its distribution flag is "0", the member's shipping phone and address are
 * fetched into mAccountInfo, and the tel bar, address bar and commit button all check that field
 * before acting. A successful commit parses the returned Order, opens the payment screen with it
 * and closes this screen. Both network handlers show dialog 0 while their request runs.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.SimpleTextWatcher;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.AccountInfo;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Order;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.LogUtil;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 提交订单
 *
 */
public class OrderActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Intent extra key under which the caller puts the Goods to order; onCreate reads it with
     * getSerializableExtra.
     */
    public static final String KEY_GOODS = "goods";

    /**
     * Read from the intent in onCreate; when it is null, no form control except the back button
     * gets a listener, so the other click branches never run.
     */
    private Goods mGoods;

    private EditText mNumEdit;

    private EditText mDescEdit;

    /**
     * Holds the shipping info from the last successful account request. It stays null until one
     * succeeds, and while it is null the tel, address and commit branches offer to request it
     * again.
     */
    private AccountInfo mAccountInfo;

    /**
     * Handles the account-info request sent from onCreate, onActivityResult and the retry dialog;
     * on status 0 it replaces mAccountInfo and fills the phone and address views.
     */
    private final AsyncHttpResponseHandler responseHandler = new SimpleJsonHttpResponseHandler() {
        @Override
        public void onStart() {
            showDialog(0);
        }

        @Override
        public void onFinish() {
            // Skipped once the activity is finishing, so the dialog is not dismissed on a closing
            // screen.
            if (!isFinishing()) {
                dismissDialog(0);
            }
        }

        @Override
        public void onFailure(Throwable t, String strResp) {
            showShortToast(R.string.request_shipping_info_fail);
        }

        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);

            try {
                // A missing status, data or message key makes the org.json getter throw, which
                // lands in the catch below.
                int status = json.getInt("status");

                if (status == 0) {
                    String data = json.getString("data");

                    GsonBuilder gsonb = new GsonBuilder();
                    gsonb.disableHtmlEscaping();
                    Gson gson = gsonb.create();

                    mAccountInfo = gson.fromJson(data, AccountInfo.class);

                    TextView telText = (TextView) findViewById(R.id.telText);
                    telText.setText(mAccountInfo.getUser_shippingPhone());
                    TextView addrText = (TextView) findViewById(R.id.addrText);
                    addrText.setText(mAccountInfo.getUser_shippingAddress());
                } else {
                    String message = json.getString("message");
                    showShortToast(message);
                }
            } catch (Exception e) {
                LogUtil.error(e.toString());
                // Routes the parse error into the handler's failure path, which shows the
                // shipping-info failure toast.
                sendFailureMessage(e.getCause(), e.toString());
            }
        }
    };

    /**
     * Handles the commit request from onClick; it expects data to be a JSON array whose third
     * element (index 2) is the order as a JSON string.
     */
    private AsyncHttpResponseHandler commitOrderRespHandler = new SimpleJsonHttpResponseHandler() {
        @Override
        public void onStart() {
            showDialog(0);
        }

        @Override
        public void onFinish() {
            // After the success branch below has called finish(), this check is false and the
            // dialog is left alone.
            if (!isFinishing()) {
                dismissDialog(0);
            }
        }

        @Override
        public void onFailure(Throwable t, String strResp) {
            showShortToast(R.string.request_commit_order_fail);
        }

        @Override
        public void onSuccess(JSONObject json) {
            super.onSuccess(json);

            try {
                int status = json.getInt("status");

                if (status == 0) {
                    JSONArray array = json.getJSONArray("data");
                    // Throws if the array has fewer than three elements; the catch below handles
                    // that.
                    String data = array.getString(2);

                    Order order = Globals.GSON2.fromJson(data, Order.class);

                    // The pay screen gets the parsed Order, and finishing here means Back from
                    // payment does not return to this form.
                    ActivityJumper.jumpToPayOrderActivity(OrderActivity.this, order);
                    OrderActivity.this.finish();
                } else {
                    String message = json.getString("message");
                    showShortToast(message);
                }
            } catch (Exception e) {
                LogUtil.error(e.toString());
                sendFailureMessage(e.getCause(), e.toString());
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_order);

        TextView titleText = (TextView) findViewById(R.id.tv_title);
        titleText.setText(R.string.commit_order);

        findViewById(R.id.btn_left).setOnClickListener(this);

        mGoods = (Goods) getIntent().getSerializableExtra(KEY_GOODS);

        if (mGoods == null) {
            showShortToast(R.string.param_error);
        } else {
            String goodName = mGoods.getGoods_name();
            String desc = mGoods.getGoods_introduce();
            final String goodsPrice = mGoods.getGoods_preferential();
            String postPrice = mGoods.getGoods_postage();

            // Missing postage is shown and added to totals as 0; for example, an empty
            // goods_postage yields a postage line of 0.
            if (TextUtils.isEmpty(postPrice)) {
                postPrice = "0";
            }

            // This effectively final copy lets the anonymous watcher below read the defaulted
            // postage.
            final String postPrice1 = postPrice;

            TextView goodNameText = (TextView) findViewById(R.id.goodNameText);
            goodNameText.setText(goodName);
            TextView descText = (TextView) findViewById(R.id.descText);
            descText.setText(desc);

            TextView priceText = (TextView) findViewById(R.id.priceText);
            priceText.setText(getString(R.string.format_price_text3, goodsPrice));
            TextView postPriceText = (TextView) findViewById(R.id.postPriceText);
            postPriceText.setText(getString(R.string.format_price_text3, postPrice));

            final TextView totalPriceText = (TextView) findViewById(R.id.totalPriceText);
            mNumEdit = (EditText) findViewById(R.id.numEdit);
            mDescEdit = (EditText) findViewById(R.id.addrDescTxt);
            mNumEdit.addTextChangedListener(new SimpleTextWatcher() {

                @Override
                public void afterTextChanged(Editable s) {
                    String numStr = s.toString();
                    // An empty field counts as quantity 1, so clearing it still shows a total;
                    // non-numeric text makes parseInt throw.
                    int num = Integer.parseInt("".equals(numStr) ? "1" : numStr);

                    // Total is quantity × unit price + postage, rounded to cents, e.g. 3 × 12.5 +
                    // 6 gives 43.5 and 3 × 19.9 gives 59.7. goodsPrice must parse as a number or
                    // this throws; postage was already defaulted to "0" when empty.
                    totalPriceText.setText(getString(R.string.format_price_text3, "" + Math.round((num * Double.parseDouble(goodsPrice) + Double.parseDouble(postPrice1)) * 100) / 100.0));
                }
            });
            // This is set after the watcher is attached, so the watcher runs once and the total is
            // filled in from the start.
            mNumEdit.setText("1");

            findViewById(R.id.plusBtn).setOnClickListener(this);
            findViewById(R.id.minusBtn).setOnClickListener(this);

            findViewById(R.id.telBar).setOnClickListener(this);
            findViewById(R.id.addrBar).setOnClickListener(this);

            findViewById(R.id.commitBtn).setOnClickListener(this);

            // 实物商品
            if (Globals.preferencesUtils.isMemberUserLogin() && "0".equals(mGoods.getGoods_isdistribution())) {
                // The fetch happens only for a logged-in member with distribution flag "0"; other
                // goods are committed without any shipping info being loaded.
                AppModelHttpClient.getAccountInfo(Globals.preferencesUtils.getMemberUserAccountId(), responseHandler);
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

            case R.id.plusBtn: {
                String numStr = mNumEdit.getText().toString();
                // Uses the same empty-means-1 rule as the watcher; setting the text re-runs the
                // watcher, so the total follows, e.g. 1 becomes 2.
                int num = Integer.parseInt("".equals(numStr) ? "1" : numStr);
                mNumEdit.setText("" + (++num));
            }
            break;

            case R.id.minusBtn: {
                String numStr = mNumEdit.getText().toString();
                int num = Integer.parseInt("".equals(numStr) ? "1" : numStr);

                // Quantity never drops below 1 through this button; at 1 the click does nothing.
                if (num > 1) {
                    mNumEdit.setText("" + (--num));
                }
            }
            break;

            case R.id.telBar:
                // 实物商品
                if ("0".equals(mGoods.getGoods_isdistribution())) {
                    if (!Globals.preferencesUtils.isMemberUserLogin()) {
                        showShortToast(R.string.not_login);
                        ActivityJumper.jumpToLoginActivity(OrderActivity.this);
                    } else {
                        if (mAccountInfo != null) {
                            ActivityJumper.jumpToModifyShippingInfoActivity(OrderActivity.this, mAccountInfo,
                                    3);
                        } else {
                            showTipRequestShippingInfoDialog();
                        }
                    }
                }
                break;

            case R.id.addrBar:
                // 实物商品
                if ("0".equals(mGoods.getGoods_isdistribution())) {
                    if (!Globals.preferencesUtils.isMemberUserLogin()) {
                        showShortToast(R.string.not_login);
                        ActivityJumper.jumpToLoginActivity(OrderActivity.this);
                    } else {
                        if (mAccountInfo != null) {
                            ActivityJumper.jumpToModifyShippingInfoActivity(OrderActivity.this, mAccountInfo,
                                    3);
                        } else {
                            showTipRequestShippingInfoDialog();
                        }
                    }
                }
                break;

            case R.id.commitBtn: {
                // Login is checked for every goods type before anything is sent.
                if (!Globals.preferencesUtils.isMemberUserLogin()) {
                    showShortToast(R.string.not_login);
                    ActivityJumper.jumpToLoginActivity(OrderActivity.this);
                } else {
                    // 实物商品
                    if ("0".equals(mGoods.getGoods_isdistribution())) {
                        if (mAccountInfo != null) {
                            // All four shipping fields must be non-empty; otherwise the user is
                            // sent to edit them instead of committing.
                            if (TextUtils.isEmpty(mAccountInfo.getUser_shippingAddress())
                                    || TextUtils.isEmpty(mAccountInfo.getUser_shippingCode())
                                    || TextUtils.isEmpty(mAccountInfo.getUser_shippingName())
                                    || TextUtils.isEmpty(mAccountInfo.getUser_shippingPhone())) {
                                showShortToast(R.string.please_complete_shipping_info);
                                ActivityJumper.jumpToModifyShippingInfoActivity(OrderActivity.this, mAccountInfo,
                                        3);
                            } else {
                                String numStr = mNumEdit.getText().toString();
                                String descStr = mDescEdit.getText().toString();
                                // Quantity is sent as the raw field text, or "1" when the field is
                                // empty.
                                String num = "".equals(numStr) ? "1" : numStr;
                                AppModelHttpClient.commitOrder(mGoods.getGoods_id(), num,
                                        Globals.preferencesUtils.getMemberUserAccountId(), descStr,
                                        commitOrderRespHandler);
                            }
                        } else {
                            showTipRequestShippingInfoDialog();
                        }
                    } else {
                        // Goods whose flag is not "0" skip the shipping checks and commit directly
                        // with the same parameters.
                        String numStr = mNumEdit.getText().toString();
                        String descStr = mDescEdit.getText().toString();
                        String num = "".equals(numStr) ? "1" : numStr;
                        AppModelHttpClient.commitOrder(mGoods.getGoods_id(), num,
                                Globals.preferencesUtils.getMemberUserAccountId(), descStr,
                                commitOrderRespHandler);
                    }
                }
            }
            break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Any RESULT_OK result, whatever its request code, reloads the shipping info so edits made
        // elsewhere appear here.
        if (RESULT_OK == resultCode) {
            AppModelHttpClient.getAccountInfo(Globals.preferencesUtils.getMemberUserAccountId(), responseHandler);
        }
    }

    // 显示提示请求地址信息的对话框
    private void showTipRequestShippingInfoDialog() {
        // Cancel only closes the dialog; OK re-sends the account request through responseHandler,
        // which fills mAccountInfo on success.
        new AlertDialog.Builder(OrderActivity.this)
                .setTitle(android.R.string.dialog_alert_title)
                .setMessage(R.string.whether_request_shipping_info)
                .setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        AppModelHttpClient.getAccountInfo(Globals.preferencesUtils.getMemberUserAccountId(),
                                responseHandler);
                    }
                })
                .setNegativeButton(android.R.string.cancel, null)
                .show();
    }
}
