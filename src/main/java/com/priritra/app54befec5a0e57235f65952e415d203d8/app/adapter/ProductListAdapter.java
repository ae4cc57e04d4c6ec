/*
 * Adapts Product records to product_list_item rows through CommonAdapter; setViewValue fills the
 * view picked by its id from one Product. The product image is loaded by the shared loader, and
 * the view is then handed with the screen density to CommonUtils.setImageView. The price line is
 * formatted through format_price_text, with a unit added only to prices made of digits.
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
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Product;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;

public class ProductListAdapter extends CommonAdapter<Product>
{
	private static final int[] TO = new int[]
	{
		R.id.tjImage,
		R.id.nameText,
		R.id.image,
		R.id.descText,
		R.id.priceText
	};
	
	private final static int LAYOUT_RES_ID = R.layout.product_list_item;

	public ProductListAdapter(Context context)
	{
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, Product model)
	{
		int viewId = view.getId();
		
		switch (viewId)
		{
			case R.id.tjImage:
				String productTj = model.getProductDisTop();
				
				// Null and "0" hide the marker; any other value, such as "1", shows it.
				if(productTj != null)
				{
					if(productTj.equals("0"))
					{
						view.setVisibility(View.INVISIBLE);
					}
					else
					{
						view.setVisibility(View.VISIBLE);
					}
				}
				else
				{
					view.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.nameText:
				simpleSetTextView((TextView) view, model.getProductName());
				
				break;
			case R.id.image:
				Globals.imageLoader.displayImage(model.getProductImage(),
												(ImageView) view);
				
				CommonUtils.setImageView(mContext, (ImageView) view,
													 mContext.getResources().getDisplayMetrics().density);
				
				break;
			case R.id.descText:
				simpleSetTextView((TextView) view, model.getProductDesc());
				
				break;
			case R.id.priceText:
				String price = model.getProductPrice();
				
				if(price == null)
				{
					price = "";
				}
				
				// Example: "25" is all digits, so it becomes "25" plus price_unit before
				// formatting, while "25.5" or a word is formatted unchanged.
				if(TextUtils.isDigitsOnly(price))
				{
					price += mContext.getString(R.string.price_unit);
				}
				
				simpleSetTextView((TextView) view, mContext.getString(R.string.format_price_text, price));
				
				break;
		}
	}
}
