/*
 * Shows one business's details for the account id passed in the KEY_COMPANY_ID extra. onCreate
 * binds the views and sends a single request. companyDetailsHandler shows dialog 0 while the
 * request runs, parses "data" into mDetails on status "0", and fills in the name, logo, address
 * and description. It hides each contact button whose value is empty. The dial buttons read
 * mDetails, so before a successful response they only show a parameter-error toast. The
 * product-list button needs only the account id.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.company.activity;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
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
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Business;
import com.loopj.android.http.AsyncHttpResponseHandler;

import org.json.JSONObject;

/**
 * 企业详情页面
 * 
 */
public class CompanyDetailsActivity extends GestureDetectorActivity implements View.OnClickListener
{
	/**
	 * Logo image URLs are built as this prefix followed by the shop's logo value from the
	 * response.
	 */
	private static final String DEFAULT_LOGO_PREFIX = "http://www.appmaker.example/uploadImage/shopImgLogo/";
	/**
	 * Also read by CompanyProductListActivity, so both screens take the account id from the same
	 * extra.
	 */
	public static final String KEY_COMPANY_ID = "accountId";
	
	private TextView companyNameText;
	private TextView companyAddrText;
	private TextView companyDescText;
	private ImageView companyLogoImage;
	private Button contactsBtn;
	private Button telBtn;
	private Button mobileBtn;
	private Button productListBtn;
	
	/**
	 * Null or empty when the extra is missing; then no request is sent and the product-list button
	 * only shows a toast.
	 */
	private String mAccountId;
	
	/**
	 * Null until a successful response; the dial buttons check it before reading numbers.
	 */
	private Business mDetails;
	
	private AsyncHttpResponseHandler companyDetailsHandler = new SimpleJsonHttpResponseHandler()
	{
		@Override
		public void onSuccess(JSONObject json)
		{
			super.onSuccess(json);
			
			String status = json.optString("status");
			if (status.equalsIgnoreCase("0"))
			{
				String data = json.optString("data");
				// The whole "data" object becomes one Business; the views below are filled from
				// it.
				mDetails = Globals.GSON2.fromJson(data, Business.class);
				
				companyNameText.setText(mDetails.getShop_Name());
				Globals.imageLoader.displayImage(DEFAULT_LOGO_PREFIX + mDetails.getShop_logo(), companyLogoImage);
				
				String linkTel = mDetails.getShop_Phone();
				String linkName = mDetails.getShop_linkName();
				// Each contact button follows the same rule: an empty value hides the button, and
				// otherwise its format string is filled with the value. For example, a non-empty
				// linkName shows contactsBtn with format_contacts_text.
				if (TextUtils.isEmpty(linkName))// 联系人
				{
					contactsBtn.setVisibility(View.GONE);
				}
				else
				{
					contactsBtn.setVisibility(View.VISIBLE);
					contactsBtn.setText(getString(R.string.format_contacts_text, linkName));
				}
				if (TextUtils.isEmpty(linkTel))// 电话
				{
					telBtn.setVisibility(View.GONE);
				}
				else
				{
					telBtn.setVisibility(View.VISIBLE);
					telBtn.setText(getString(R.string.format_tel_text, linkTel));
				}
				String linkMobile = mDetails.getShop_linkMobileNum();
				if (TextUtils.isEmpty(linkMobile))// 手机
				{
					mobileBtn.setVisibility(View.GONE);
				}
				else
				{
					mobileBtn.setVisibility(View.VISIBLE);
					mobileBtn.setText(getString(R.string.format_mobile_text, linkMobile));
				}
				String address = mDetails.getShop_Address();// 地址
				// Empty or null values are written as "" so the text view shows nothing.
				companyAddrText.setText(TextUtils.isEmpty(address) ? "" : address);
				String desc = mDetails.getShop_desc();// 企业介绍
				companyDescText.setText(TextUtils.isEmpty(desc) ? "" : desc);
			}
			else
			{
				// A non-"0" status shows the server's message, and mDetails keeps its previous
				// value.
				showShortToast(json.optString("message"));
			}
		}
		
		@Override
		public void onFailure(Throwable error, String content)
		{
			// On failure mDetails stays null, so the dial buttons keep answering with the
			// parameter-error toast.
			showShortToast(R.string.request_company_details_fail);
		}
		
		@Override
		public void onStart()
		{
			// Dialog id 0 is shown for the length of the request and closed in onFinish.
			showDialog(0);
		}
		
		@Override
		public void onFinish()
		{
			// Skipped once the activity is finishing, for example after the back button closed it
			// while the request ran.
			if (!isFinishing())
			{
				dismissDialog(0);
			}
		}
	};
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_company_details);
		
		((TextView) findViewById(R.id.tv_title)).setText(R.string.company_details);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.btn_right).setVisibility(View.GONE);
		
		companyNameText = (TextView) findViewById(R.id.companyNameText);
		companyAddrText = (TextView) findViewById(R.id.companyAddrText);
		companyDescText = (TextView) findViewById(R.id.companyDescText);
		companyLogoImage = (ImageView) findViewById(R.id.companyLogoImage);
		contactsBtn = (Button) findViewById(R.id.contactsBtn);
		contactsBtn.setOnClickListener(this);
		telBtn = (Button) findViewById(R.id.telBtn);
		telBtn.setOnClickListener(this);
		mobileBtn = (Button) findViewById(R.id.mobileBtn);
		mobileBtn.setOnClickListener(this);
		productListBtn = (Button) findViewById(R.id.productListBtn);
		productListBtn.setOnClickListener(this);
		
		// The id comes from the KEY_COMPANY_ID extra; an empty value skips the request and only
		// shows a toast.
		mAccountId = getIntent().getStringExtra(KEY_COMPANY_ID);
		if (!TextUtils.isEmpty(mAccountId))
		{
			AppModelHttpClient.getHotBusinessList("2", mAccountId, 0, companyDetailsHandler);
		}
		else
		{
			showShortToast(R.string.param_error);
		}
	}
	
	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
			// ACTION_DIAL only opens the dialer with the number, so no call permission is needed;
			// with no dialer on the device nothing opens.
			case R.id.telBtn:// 电话
				if (mDetails != null)
				{
					// Dials the shop phone number from the loaded details.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDetails.getShop_Phone()));
					try
					{
						startActivity(intent);
					}
					catch (ActivityNotFoundException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					showShortToast(R.string.param_error);
				}
				break;
			case R.id.mobileBtn:// 手机
				if (mDetails != null)
				{
					// Same as the phone case, but with the contact's mobile number.
					Intent intent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mDetails.getShop_linkMobileNum()));
					try
					{
						startActivity(intent);
					}
					catch (ActivityNotFoundException e)
					{
						e.printStackTrace();
					}
				}
				else
				{
					showShortToast(R.string.param_error);
				}
				break;
			case R.id.productListBtn:// 商品列表
				// Depends only on the account id, so this works even when the details request
				// failed.
				if (!TextUtils.isEmpty(mAccountId))
				{
					ActivityJumper.jumpToCompanyProductListActivity(CompanyDetailsActivity.this, mAccountId);
				}
				else
				{
					showShortToast(R.string.param_error);
				}
				break;
			// Back button in the title bar.
			case R.id.btn_left:
				finish();
				break;
		}
	}
}
