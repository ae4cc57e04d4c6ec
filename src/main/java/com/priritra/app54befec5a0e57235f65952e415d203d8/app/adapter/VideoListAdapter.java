/*
 * Adapts VideoPlay records to video_list_item rows through CommonAdapter; setViewValue fills the
 * view picked by its id from one VideoPlay. The description goes to contentText, the picture is
 * set through CommonUtils.setImageView with the default drawable id, and the creation date is
 * formatted for timeText.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.VideoPlay;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;

/**
 * Binds VideoPlay rows; the play mark (tjImage) and source text are always shown, whatever the model holds.
 */
public class VideoListAdapter extends CommonAdapter<VideoPlay>
{
	private static final int[] TO = new int[]
	{
		R.id.tjImage,
		R.id.image,
		R.id.contentText,
		R.id.srcText,
		R.id.timeText
	};
	
	private final static int LAYOUT_RES_ID = R.layout.video_list_item;

	public VideoListAdapter(Context context)
	{
		super(context, LAYOUT_RES_ID, TO);
	}

	@Override
	protected void setViewValue(View view, VideoPlay model)
	{
		int viewId = view.getId();

		switch (viewId)
		{
			case R.id.contentText:
				simpleSetTextView((TextView) view, model.getVideo_desc());
				
				break;
			case R.id.image:
				CommonUtils.setImageView(mContext,
										(ImageView) view,
										model.getVideo_picture(),
										CommonUtils.getDefaultDrawableId());
				break;
			case R.id.srcText:
				// srcText gets no text from the model; only its visibility is set here.
				view.setVisibility(View.VISIBLE);
				break;
			case R.id.timeText:
				// The creation date goes through CommonUtils.formatDate, the same formatter the
				// comment list uses for its times.
				simpleSetTextView((TextView)view, CommonUtils.formatDate(model.getVideo_createDate()));
				
				break;
			case R.id.tjImage:
				view.setVisibility(View.VISIBLE);
				break;
		}
	}
}
