/*
 * Binds one Weixin item to a row of the same layout the Weibo list uses. The image loads from the
 * title image URL with a default drawable, the source label is a fixed string, the title is set as
 * HTML, and the date string is shown as it comes.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Weixin;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;

public class WeixinListAdapter extends CommonAdapter<Weixin> {
    private static final int LAYOUT_RES_ID = R.layout.weibo_list_item;
    private static final int[] TO = new int[] {
        R.id.tjImage, R.id.image, R.id.contentText, R.id.srcText, R.id.timeText
    };

    public WeixinListAdapter(Context context) {
        super(context, LAYOUT_RES_ID, TO);
    }

    @Override
    protected void setViewValue(View view, Weixin data) {
        
        // tjImage is listed in TO but has no case here, so this method never changes that view.
        switch (view.getId()) {
            case R.id.image:
                CommonUtils.setImageView(mContext, (ImageView) view, 
                        data.getWeiXinTitleImgUrl(), CommonUtils.getDefaultDrawableId());
                break;
                
            case R.id.srcText:
                simpleSetTextView((TextView) view, "来源:微信");
                break;
                
            case R.id.contentText:
                simpleSetTextViewInHtml((TextView) view, data.getWeiXinTitle());
                break;
            
            case R.id.timeText:
                // The date is shown unformatted, whereas the Weibo list passes its time through
                // CommonUtils.formatDate.
                simpleSetTextView((TextView) view, data.getWeiXinDate());
                break;
        }
    }
}
