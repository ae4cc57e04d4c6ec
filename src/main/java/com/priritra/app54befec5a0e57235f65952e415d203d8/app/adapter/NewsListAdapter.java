/*
 * Adapts News records to news_list_item rows, the same layout the company list uses, through
 * CommonAdapter; setViewValue fills the view picked by its id. The title and content go to the two
 * text views, and the top marker follows getNewsIsDisTop.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.News;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;

public class NewsListAdapter extends CommonAdapter<News>
{
	private static final int[] TO = new int[]
	{
		R.id.tjImage,
		R.id.nameText,
		R.id.image,
		R.id.descText
	};
	
	private final static int LAYOUT_RES_ID = R.layout.news_list_item;

	public NewsListAdapter(Context context)
	{
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, News model)
	{
		int viewId = view.getId();

		switch (viewId)
		{
			case R.id.tjImage:
				String newsTj = model.getNewsIsDisTop();
				
				// A value other than "0" shows the top marker; a null value hides it, as "0" does.
				if(newsTj != null && !newsTj.equals("0"))
				{
					view.setVisibility(View.VISIBLE);
				}
				else
				{
					view.setVisibility(View.INVISIBLE);
				}
				break;
			case R.id.nameText:
				simpleSetTextView((TextView) view, model.getNewsTitle());
				
				break;
			case R.id.image:
				// Unlike the company list, the image is set by CommonUtils.setImageView from the
				// news image URL and CommonUtils.getDefaultDrawableId(), not by the shared loader
				// directly.
				CommonUtils.setImageView(mContext,
										(ImageView) view,
										model.getNewsImage(),
										CommonUtils.getDefaultDrawableId());
				
				break;
			case R.id.descText:
				simpleSetTextView((TextView) view, model.getNewsContent());
				
				break;
		}
	}
}
