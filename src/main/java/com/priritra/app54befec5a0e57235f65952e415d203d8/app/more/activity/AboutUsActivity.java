/*
 * Shows the company's contact details as a list of rows, each with an icon and a line of text.
 * onCreate sets up the title bar and back button, styles the list, and requests the app user info,
 * showing dialog 0 while the request runs. On status "0" the handler reads eight fields from
 * "data" and adds one row per field in a fixed order. The telephone, mobile and website rows carry
 * an Intent, so the adapter shows an arrow on them and starts that intent when tapped. A missing
 * field stops parsing with a toast, but rows added before it stay in the list.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;

import org.json.JSONException;
import org.json.JSONObject;

public class AboutUsActivity extends BaseActivity {
	
	/**
	 * A null intent marks a row as not tappable; the adapter then hides the arrow and sets no
	 * click listener.
	 */
	static class AboutUsListItem {
		
		Intent intent;
		int iconResId;
		String content;
		
		public AboutUsListItem(Intent intent, int iconResId, String content) {
			super();
			this.intent = intent;
			this.iconResId = iconResId;
			this.content = content;
		}
		
	}
	
	class AboutUsListAdapter extends ArrayAdapter<AboutUsListItem> {
		
		public AboutUsListAdapter(Context context) {
			// The layout id 0 is never used, because getView inflates its own row layout.
			super(context, 0);
		}
		
		@Override
		public View getView(int position, View convertView, ViewGroup parent) {
			if (convertView == null) {
				convertView = LayoutInflater.from(getContext()).inflate(R.layout.about_us_list_item, null);
			}
			final AboutUsListItem item = getItem(position);
			TextView tv = (TextView) convertView.findViewById(R.id.contentText);
			// The text is parsed as HTML, so markup in the server's value is shown formatted.
			tv.setText(Html.fromHtml(item.content));
			ImageView ivIcon = (ImageView) convertView.findViewById(R.id.iconImage);
			ivIcon.setImageResource(item.iconResId);
			ImageView ivArrow = (ImageView) convertView.findViewById(R.id.right_arrow);
			// Both branches set the arrow's visibility and the click listener, so a recycled row
			// keeps nothing from the row it showed before.
			if (item.intent != null) {
				ivArrow.setVisibility(View.VISIBLE);
				convertView.setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						// An empty phone number or URL makes the row do nothing when tapped, even
						// though the arrow is shown; so does a device with no app for it (no
						// dialer, or a website without a scheme).
						if (!TextUtils.isEmpty(item.content)) {
							try {
								getContext().startActivity(item.intent);
							} catch (ActivityNotFoundException e) {
								e.printStackTrace();
							}
						}
					}
				});
			} else {
				// INVISIBLE rather than GONE keeps the arrow's space, so text lines up across rows
				// with and without an arrow.
				ivArrow.setVisibility(View.INVISIBLE);
				convertView.setOnClickListener(null);
			}
			return convertView;
		}
		
	}
	
	private AboutUsListAdapter mAdapter;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_about_us);
		
		TextView tvContent = (TextView) findViewById(R.id.tv_title);
		tvContent.setText(R.string.aboutUs);
		Button btnBack = (Button) findViewById(R.id.btn_left);
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		Resources r = getResources();
		// pad is applied to the left and right of the list, and margin to the top and bottom.
		int pad = r.getDimensionPixelSize(R.dimen.product_details_desc_line_spacing);
		int margin = r.getDimensionPixelSize(R.dimen.logout_view_top_padding);
		ListView listView = (ListView) findViewById(android.R.id.list);
		listView.setSelector(android.R.color.transparent);
		listView.setDivider(null);
		// With no divider drawable, this height only adds blank space between rows.
		listView.setDividerHeight(r.getDimensionPixelSize(R.dimen.navi_menu_text_drawable_margin));
		listView.setScrollBarStyle(View.SCROLLBARS_OUTSIDE_OVERLAY);
		listView.setPadding(pad, margin, pad, margin);
		mAdapter = new AboutUsListAdapter(this);
		listView.setAdapter(mAdapter);
		
		AppModelHttpClient.getAppUserInfo(new SimpleJsonHttpResponseHandler() {
			
			@Override
			public void onStart() {
				showDialog(0);
			}
			
			@Override
			public void onFinish() {
				// dismissDialog is skipped once the activity is finishing.
				if (!isFinishing()) {
					dismissDialog(0);
				}
			}
			
			@Override
			public void onFailure(Throwable error, String content) {
				showShortToast(R.string.request_about_us_fail);
			}
			
			@Override
			public void onSuccess(JSONObject response) {
				// equalsIgnoreCase compares against "0" just as equals would, and a missing status
				// gives an empty string, which is treated as an error.
				if (!response.optString("status").equalsIgnoreCase("0")) {
					showShortToast(response.optString("message"));
				} else {
					try {
						// getJSONObject and getString throw JSONException when a key is missing,
						// which lands in the catch below.
						JSONObject data = response.getJSONObject("data");
						AboutUsListItem item = new AboutUsListItem(null, R.drawable.ic_company, data.getString("UserCompanyName"));
						mAdapter.add(item);
						item = new AboutUsListItem(null, R.drawable.ic_contact, data.getString("UserCompanyLinkName"));
						mAdapter.add(item);
						String tel = data.getString("UserCompanyTel");
						// An empty number still gives a "tel:" intent, but the click listener
						// ignores taps when the content is empty.
						item = new AboutUsListItem(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)), R.drawable.ic_tel, tel);
						mAdapter.add(item);
						String mobile = data.getString("UserComnpanyMobile");
						item = new AboutUsListItem(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + mobile)), R.drawable.ic_mobile, mobile);
						mAdapter.add(item);
						item = new AboutUsListItem(null, R.drawable.ic_email, data.getString("UserCompanyEmail"));
						mAdapter.add(item);
						String web = data.getString("UserCompanyWebSite");
						// A website value with no scheme gives a VIEW intent that may not resolve
						// to any activity; a tap on it then does nothing.
						item = new AboutUsListItem(new Intent(Intent.ACTION_VIEW, Uri.parse(web)), R.drawable.ic_web, web);
						mAdapter.add(item);
						item = new AboutUsListItem(null, R.drawable.ic_addr, data.getString("UserCompanyAddress"));
						mAdapter.add(item);
						item = new AboutUsListItem(null, R.drawable.ic_company_info, data.getString("UserCompanyDesc"));
						mAdapter.add(item);
						// ArrayAdapter.add already notifies by default, so the rows added so far
						// show even if a later field fails to parse.
						mAdapter.notifyDataSetChanged();
					} catch (JSONException e) {
						// Rows added before the failing field stay visible beneath this toast.
						showShortToast(R.string.parse_data_fail);
						
					}
				}
			}
			
		});
		
	}
	
}
