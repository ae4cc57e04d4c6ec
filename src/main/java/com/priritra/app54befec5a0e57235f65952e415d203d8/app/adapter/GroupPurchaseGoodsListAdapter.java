/*
 * Adapts Goods records to gp_goods_list_item rows through CommonAdapter; setViewValue fills the
 * view picked by its id from one Goods. Each text view has its text appearance set from a style
 * before its text is set. The prices and buy count are formatted through string resources, the
 * original price is struck through, and the picture is loaded by the shared image loader.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;

public class GroupPurchaseGoodsListAdapter extends CommonAdapter<Goods>
{
	private static final int[] TO = new int[]
	{
		R.id.priceText,
		R.id.oriPriceText,
		R.id.boughtTimesText,
		R.id.nameText,
		R.id.image,
		R.id.descText
	};
	
	private final static int LAYOUT_RES_ID = R.layout.gp_goods_list_item;

	public GroupPurchaseGoodsListAdapter(Context context)
	{
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, Goods model)
	{
		int viewId = view.getId();

		switch (viewId)
		{
			case R.id.nameText:
				TextView nameText = (TextView) view;
				// setTextAppearance applies size, colour and typeface from the given style
				// resource, and it is done on every bind, before the text is set.
				nameText.setTextAppearance(mContext, R.style.TextStyle_GoodsNameText);
				simpleSetTextView(nameText, model.getGoods_name());
				
				break;
			case R.id.image:
				Globals.imageLoader.displayImage(model.getGoods_picture(),
												(ImageView) view);
				
				break;
			case R.id.priceText:
				TextView priceText = (TextView) view;
				priceText.setTextAppearance(mContext, R.style.TextStyle_PriceText);
				
				// The preferential price fills format_price_text2, while the original goods price
				// below fills format_price_text3.
				simpleSetTextView(priceText, mContext.getString(R.string.format_price_text2, model.getGoods_preferential()));
				break;
			case R.id.oriPriceText:
				TextView oriPriceText = (TextView) view;
				oriPriceText.setTextAppearance(mContext, R.style.TextStyle_ListItemDescText);
				//原价加删除线
				String price2Ins = mContext.getString(R.string.format_price_text3, model.getGoods_price());
				SpannableString priceText2Ins = new SpannableString(price2Ins);
				// The span runs from 0 to the full length, so any prefix or unit added by the
				// format string is struck through along with the number.
				priceText2Ins.setSpan(new StrikethroughSpan(), 0, price2Ins.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
				oriPriceText.setText(priceText2Ins);
				
				break;
			case R.id.boughtTimesText:
				TextView boughtTimesText = (TextView) view;
				boughtTimesText.setTextAppearance(mContext, R.style.TextStyle_ListItemDescText);
				// The buy count is inserted through format_buy_num_text.
				simpleSetTextView(boughtTimesText, mContext.getString(R.string.format_buy_num_text, model.getGoods_buyNum()));
				
				break;
			case R.id.descText:
				TextView descText = (TextView) view;
				descText.setTextAppearance(mContext, R.style.TextStyle_ListItemDescText);
				simpleSetTextView(descText, model.getGoods_introduce());
				
				break;
		}
	}
}
