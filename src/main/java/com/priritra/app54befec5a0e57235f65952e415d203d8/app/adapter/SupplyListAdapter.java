/*
 * Adapts Supply records to supply_list_item rows through CommonAdapter: TO names only the title
 * and description views, and setViewValue writes the message title and message content into them
 * with simpleSetTextView, ignoring any other id.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Supply;

public class SupplyListAdapter extends CommonAdapter<Supply>
{
	private static final int[] TO = new int[]
	{
		R.id.nameText,
		R.id.descText
	};
	
	private final static int LAYOUT_RES_ID = R.layout.supply_list_item;

	public SupplyListAdapter(Context context)
	{
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, Supply model)
	{
		int viewId = view.getId();

		switch (viewId)
		{
			case R.id.nameText:
				simpleSetTextView((TextView) view, model.getsMessageTitle());
				
				break;
			case R.id.descText:
				simpleSetTextView((TextView) view, model.getsMessageContent());
				
				break;
		}
	}
}
