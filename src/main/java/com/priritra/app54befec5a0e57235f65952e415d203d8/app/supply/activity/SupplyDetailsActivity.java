/*
 * Loads one supply or wanted record by the id in its intent and fills the title, time, text, image
 * and company name from the server reply. mDetails stays null until that reply succeeds, and the
 * report and company actions do nothing while it is null. The comment screen opens from the right
 * button or from a right-to-left fling. Reporting asks for confirmation before the request is
 * sent. The detail and report requests both show and dismiss the same dialog 0.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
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
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.SupplyDetails;
import com.loopj.android.http.AsyncHttpResponseHandler;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import org.json.JSONObject;

/**
 * 供求信息-详情界面 
 * */
public class SupplyDetailsActivity extends GestureDetectorActivity implements View.OnClickListener{
	/**
	 * 参数：供求信息的ID
	 */
	public static final String KEY_SUPPLY_ID="sMessageId";
	
	private TextView titleText;
	private TextView timeText;
	private TextView contentText;
	private ImageView image;
	private TextView reportText;
	private String mSMessageID;
	
	private Button companyBtn;
	private SupplyDetails mDetails;
	
	private TextView tv_title;
	
	/**
	 * Comment needs only the id, while report and company also wait for mDetails, so they act only
	 * on a loaded record.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_left:
			finish();
			break;
		case R.id.btn_right:
			if(!TextUtils.isEmpty(mSMessageID)){
			  ActivityJumper.jumpToSupplyCommentActivity(this, mSMessageID);
			}else{
				showShortToast(R.string.param_error);
			}
			break;
		case R.id.reportText:
			if(mDetails!=null){
				showConfirmReportDialog();
			}
			break;
		case R.id.companyBtn:
			if(mDetails!=null){
				ActivityJumper.jumpToCompanyDetailsActivity(this, mDetails.getAccountID());
			}
			break;
		}
	}

	/**
	 * A right-to-left swipe does the same as the comment button, but without an id it does nothing
	 * and shows no message.
	 */
	@Override
	protected void onFlingR2L() {
		if(!TextUtils.isEmpty(mSMessageID)){
			ActivityJumper.jumpToSupplyCommentActivity(this, mSMessageID);
		}
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_supply_details);
		tv_title = (TextView) findViewById(R.id.tv_title);
		findViewById(R.id.btn_left).setOnClickListener(this);
		Button btn_right = (Button) findViewById(R.id.btn_right);
		btn_right.setText(R.string.comment);
		btn_right.setOnClickListener(this);
		titleText = (TextView) findViewById(R.id.titleText);
		timeText = (TextView) findViewById(R.id.timeText);
		contentText = (TextView)findViewById(R.id.contentText);
		reportText = (TextView) findViewById(R.id.reportText);
		reportText.setOnClickListener(this);
		image = (ImageView) findViewById(R.id.image);
		companyBtn = (Button)findViewById(R.id.companyBtn);
		companyBtn.setOnClickListener(this);
		
		//获取参数的sMessageID
		mSMessageID = getIntent().getStringExtra(KEY_SUPPLY_ID);
		if(!TextUtils.isEmpty(mSMessageID)){
			AppModelHttpClient.getSupplyDetails(mSMessageID, supplyDetailsResponseHandler);
		}else{
			showShortToast(R.string.param_error);
		}
	}
	
	/**
	 * 供求详情的返回解析
	 */
	private AsyncHttpResponseHandler supplyDetailsResponseHandler = new SimpleJsonHttpResponseHandler() {

		@Override
		public void onStart() {
			showDialog(0);
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// Status is compared ignoring case; anything but "0" shows the server message and
			// leaves every view unchanged, with mDetails still null.
			if(response.optString("status").equalsIgnoreCase("0")){
				String data = response.optString("data");
				mDetails = Globals.gson.fromJson(data, SupplyDetails.class);
				titleText.setText(mDetails.getsMessageTitle());
				// sMessageAddTime holds epoch milliseconds as text, shown as year-month-day
				// hours:minutes in the device time zone; text that is not a whole number makes
				// Long.parseLong throw.
				timeText.setText(new SimpleDateFormat("yyyy-MM-dd HH:mm",Locale.CHINA).format(
						new Date(Long.parseLong(mDetails.getsMessageAddTime()))));
				contentText.setText(mDetails.getsMessageContent());
				// The report link appears only once a record has loaded.
				reportText.setVisibility(View.VISIBLE);
				String img = mDetails.getsMessageImage();
				// Only a null image hides the view; any other value, even an empty one, is passed
				// to the image loader.
				if(img != null){
					image.setVisibility(View.VISIBLE);
					//图片加载
					Globals.imageLoader.displayImage(img, image);
				}else{
					image.setVisibility(View.GONE);
				}
				companyBtn.setText(mDetails.getAccountUserLinkName());
				// Type "1" gets the wanted title; any other value, including null, gets the supply
				// title.
				if("1".equals(mDetails.getsMessageType())){
					tv_title.setText(R.string.wanted_details);
				}else{
					tv_title.setText(R.string.supply_details);
				}
			}else{
				showShortToast(response.optString("message"));
			}
		}

		@Override
		public void onFailure(Throwable e, String errorResponse) {
			super.onFailure(e, errorResponse);
			showShortToast(R.string.request_supply_details_fail);
		}

		@Override
		public void onFinish() {
			if (!isFinishing()) {
				dismissDialog(0);
			}
		}
	};
	
	/**
	 * 举报的返回解析
	 */
	private AsyncHttpResponseHandler reportResponseHandler = new SimpleJsonHttpResponseHandler(){
		@Override
		public void onStart() {
			showDialog(0);
		}

		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// Shows the server message whatever the status field says.
			showShortToast(response.optString("message"));
		}

		@Override
		public void onFailure(Throwable e, String errorResponse) {
			super.onFailure(e, errorResponse);
			showShortToast(R.string.request_supply_report_fail);
		}

		@Override
		public void onFinish() {
			if (!isFinishing()) {
				dismissDialog(0);
			}
		}
		
	};
	
	private void showConfirmReportDialog(){
		new AlertDialog.Builder(this).setMessage(R.string.tip_confirm_report).
								      setPositiveButton(android.R.string.ok, new DialogInterface.OnClickListener() {
									  @Override
									  public void onClick(DialogInterface dialog, int which) {
										if(!TextUtils.isEmpty(mSMessageID)){
											// Users who are not logged in report with an empty
											// account id.
											String accountId = "";
											if(Globals.preferencesUtils.isMemberUserLogin()){
												accountId = Globals.preferencesUtils.getMemberUserAccountId();
											}
											AppModelHttpClient.report(mSMessageID, accountId, reportResponseHandler);
										}else{
											showShortToast(R.string.param_error);
										}
									  }
								      }).setNegativeButton(android.R.string.cancel,null).show();
	}
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
		supplyDetailsResponseHandler = null;
	}
}
