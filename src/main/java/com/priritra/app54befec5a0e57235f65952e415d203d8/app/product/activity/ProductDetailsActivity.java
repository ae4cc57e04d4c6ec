/*
 * Shows one product fetched from the server, with a comment button for it. onCreate binds the
 * name, price, picture and description views and requests the details only when the "productId"
 * extra is non-empty. productDetailsHandler turns the data field into a Product with Gson and
 * fills the views, loading the picture through CommonUtils with the default drawable as fallback.
 * The id stays in mProductId so the right-hand button can open the product's comments; a missing
 * id only yields a parameter-error toast on either path.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.product.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.GestureDetectorActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Product;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 产品详情：name, price, picture and description of the product in the "productId" extra; the
 * comment button opens its comments.
 */
public class ProductDetailsActivity extends GestureDetectorActivity implements View.OnClickListener {

	private TextView nameText;
	private TextView priceText;
	private ImageView image;
	private TextView descText;
	/**
	 * Null or empty when the extra was absent; then no details request is sent and the comment
	 * button only toasts an error.
	 */
	private String mProductId;

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			if (!TextUtils.isEmpty(mProductId)) {
				ActivityJumper.jumpToProductCommentActivity(this, mProductId);
			} else {
				showShortToast(R.string.param_error);
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_product_details);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.product_details);
		findViewById(R.id.btn_left).setOnClickListener(this);
		Button btn_right = (Button) findViewById(R.id.btn_right);
		// The title bar's right button becomes this screen's comment button.
		btn_right.setVisibility(View.VISIBLE);
		btn_right.setText(R.string.comment);
		btn_right.setOnClickListener(this);
		nameText = (TextView) findViewById(R.id.nameText);
		priceText = (TextView) findViewById(R.id.priceText);
		image = (ImageView) findViewById(R.id.image);
		descText = (TextView) findViewById(R.id.descText);

		mProductId = getIntent().getStringExtra("productId");
		if (!TextUtils.isEmpty(mProductId)) {
			AppModelHttpClient.getProductDetails(mProductId, productDetailsHandler);
		} else {
			showShortToast(R.string.param_error);
		}
	}

	/**
	 * 产品详情的返回解析
	 */
	private AsyncHttpResponseHandler productDetailsHandler = new SimpleJsonHttpResponseHandler() {

		@Override
		public void onStart() {
			// Dialog 0 covers the request from its start until onFinish.
			showDialog(0);
		}

		@Override
		public void onSuccess(JSONObject response) {
			// Only status "0" carries a product in data; other statuses show the server's message.
			if (response.optString("status").equals("0")) {
				Product product = Globals.gson.fromJson(response.optString("data"), Product.class);
				nameText.setText(product.getProductName());
				// The price is placed into the format_price_text string resource rather than shown
				// raw.
				priceText.setText(getString(R.string.format_price_text, product.getProductPrice()));
				CommonUtils.setImageView(ProductDetailsActivity.this, image, product.getProductImage(),
						CommonUtils.getDefaultDrawableId());
				descText.setText(product.getProductDesc());
			} else {
				showShortToast(response.optString("message"));
			}
		}

		@Override
		public void onFailure(Throwable e, String errorResponse) {
			showShortToast(R.string.request_product_fail);
		}

		@Override
		public void onFinish() {
			// Not dismissed once the user has left, since the dialog then belongs to a closing
			// screen.
			if (!isFinishing()) {
				dismissDialog(0);
			}
		}
	};
}
