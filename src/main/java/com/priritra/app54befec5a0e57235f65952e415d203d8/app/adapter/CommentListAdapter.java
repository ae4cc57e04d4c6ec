/*
 * Adapts Comment records to comment_item rows through CommonAdapter, with setViewValue filling the
 * view picked by its id from one Comment. The avatar is loaded by the shared image loader with its
 * own options, the author text falls back to a tourist string when the name is null, and the add
 * time is formatted by CommonUtils.formatDate.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Comment;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

public class CommentListAdapter extends CommonAdapter<Comment>
{
	private static final int[] TO = new int[]
	{
		R.id.nameText,
		R.id.timeText,
		R.id.descText,
		R.id.headImage
	};
	
	private final static int LAYOUT_RES_ID = R.layout.comment_item;

	public CommentListAdapter(Context context)
	{
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, Comment model)
	{
		int viewId = view.getId();

		switch (viewId)
		{
			case R.id.headImage:
				// These options show ic_default_head while loading, for an empty URI and on
				// failure. They cache in memory and on disc and decode with in-sample scaling as
				// RGB_565, which uses two bytes per pixel instead of four.
				DisplayImageOptions options = new DisplayImageOptions.Builder()
							.cacheInMemory(true)
							.cacheOnDisc(true)
							.imageScaleType(ImageScaleType.IN_SAMPLE_INT)
							.bitmapConfig(Bitmap.Config.RGB_565)
							.showStubImage(R.drawable.ic_default_head)
							.showImageForEmptyUri(R.drawable.ic_default_head)
							.showImageOnFail(R.drawable.ic_default_head)
							.build();
				Globals.imageLoader.displayImage(model.getAccountUserImage(),
												(ImageView) view,
												options);
				
				break;
			case R.id.nameText:
				String userName = model.getAccountUserName();
				// A null name shows the R.string.tourist text; any non-null name, even an empty
				// one, is shown as it is.
				simpleSetTextView((TextView) view, userName == null ? mContext.getString(R.string.tourist) : userName);
				
				break;
			case R.id.timeText:
				simpleSetTextView((TextView) view, CommonUtils.formatDate(model.getCommentAddTime()));
				break;
			case R.id.descText:
				simpleSetTextView((TextView) view, model.getCommentText());
				
				break;
		}
	}
}
