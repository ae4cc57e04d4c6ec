/*
 * Adapts Company records to news_list_item rows through CommonAdapter, and setViewValue fills the
 * view picked by its id. The top marker follows the account's display-top flag. The logo is loaded
 * by the shared image loader, and the view is then passed to CommonUtils.setImageView with the
 * screen density. The description joins whichever of the mobile number, telephone number and
 * address are not empty, one per line.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Company;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;

public class CompanyListAdapter extends CommonAdapter<Company>
{
	private static final int[] TO = new int[]
	{
		R.id.tjImage,
		R.id.nameText,
		R.id.image,
		R.id.descText
	};
	
	private final static int LAYOUT_RES_ID = R.layout.news_list_item;

	public CompanyListAdapter(Context context)
	{
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, Company model)
	{
		int viewId = view.getId();
		
		switch (viewId)
		{
			case R.id.tjImage:
				String userCompanyTj = model.getAccountUserIsDisTop();
				
				// Any value other than "0" shows the marker; a null value hides it, as "0" does.
				if(userCompanyTj != null && !userCompanyTj.equals("0"))
				{
					view.setVisibility(View.VISIBLE);
				}
				else
				{
					view.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.nameText:
				simpleSetTextView((TextView) view, model.getAccountUserName());
				
				break;
			case R.id.image:
				Globals.imageLoader.displayImage(model.getUserCompanyLogo(),
												(ImageView) view);
				
				CommonUtils.setImageView(mContext, (ImageView) view,
													 mContext.getResources().getDisplayMetrics().density);
				
				break;
			case R.id.descText:
				String linkAddress = model.getUserLinkAddress();
				String linkMobile = model.getUserLinkMobileNum();
				String linkTel = model.getUserLinkTelNum();

				// Example: mobile "M", an empty telephone and address "A" give "M\nA". If all
				// three are empty, the text is empty. A newline follows each number, so the text
				// ends with a newline when the address is empty but a number is present.
				StringBuilder sb = new StringBuilder();
				if(!TextUtils.isEmpty(linkMobile))
				{
					sb.append(linkMobile).append("\n");
				}

				if(!TextUtils.isEmpty(linkTel))
				{
					sb.append(linkTel).append("\n");
				}

				if(!TextUtils.isEmpty(linkAddress))
				{
					sb.append(linkAddress);
				}
				
				simpleSetTextView((TextView) view, sb.toString());
				
				break;
		}
	}
}
