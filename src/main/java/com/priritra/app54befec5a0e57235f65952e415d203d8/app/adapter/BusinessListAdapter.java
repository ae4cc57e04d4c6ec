/*
 * Adapts Business records to business_list_item rows: the constructor hands the layout and the
 * four ids in TO to CommonAdapter, and setViewValue fills the view picked by its id from one
 * Business. The name and description go through simpleSetTextView, and the logo URL is loaded by
 * the shared Globals.imageLoader.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Business;

public class BusinessListAdapter extends CommonAdapter<Business>
{
	private static final int[] TO = new int[]
	{
		R.id.tjImage,
		R.id.nameText,
		R.id.image,
		R.id.descText
	};
	
	private final static int LAYOUT_RES_ID = R.layout.business_list_item;

	public BusinessListAdapter(Context context)
	{
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, Business model)
	{
		int viewId = view.getId();

		switch (viewId)
		{
			case R.id.tjImage:
				// The marker is hidden for every business row; INVISIBLE rather than GONE keeps
				// its space in the layout.
				view.setVisibility(View.INVISIBLE);
				
				break;
			case R.id.nameText:
				simpleSetTextView((TextView) view, model.getShop_Name());
				
				break;
			case R.id.image:
				Globals.imageLoader.displayImage(model.getShop_logo(),
												(ImageView) view);
				break;
			case R.id.descText:
				simpleSetTextView((TextView) view, model.getShop_desc());
				
				break;
		}
	}
}
