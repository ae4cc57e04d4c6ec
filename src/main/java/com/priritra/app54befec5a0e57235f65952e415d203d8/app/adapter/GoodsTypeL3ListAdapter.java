/*
 * Adapts GoodsTypeL3 records to product_category_list_item rows through CommonAdapter. It uses the
 * same layout and single categoryText binding as the GoodsTypeL2 adapter, writing the product type
 * name with simpleSetTextView and ignoring any other id.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL3;

public class GoodsTypeL3ListAdapter extends CommonAdapter<GoodsTypeL3>
{
	private static final int[] TO = new int[]
	{
		R.id.categoryText
	};
	
	private final static int LAYOUT_RES_ID = R.layout.product_category_list_item;

	public GoodsTypeL3ListAdapter(Context context)
	{
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, GoodsTypeL3 model)
	{
		int viewId = view.getId();

		switch (viewId)
		{
			case R.id.categoryText:
				simpleSetTextView((TextView) view, model.getProductType_name());
				
				break;
		}
	}
}
