/*
 * Binds one Weibo item to a list row: setViewValue receives a row view and the item, and fills
 * that view according to its id. The source code from getWeiBoSource picks both the row icon and
 * the source label. The content is set as HTML, the add time is formatted, and the top flag shows
 * or hides the marker image.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.CommonAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Weibo;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;

public class WeiboListAdapter extends CommonAdapter<Weibo> {
    private static final int LAYOUT_RES_ID = R.layout.weibo_list_item;
    /**
     * These are the view ids of the row layout that is passed to the base adapter, and
     * setViewValue has a case for each of these five ids.
     */
    private static final int[] TO = new int[] {
        R.id.tjImage, R.id.image, R.id.contentText, R.id.srcText, R.id.timeText
    };

    public WeiboListAdapter(Context context) {
        super(context, LAYOUT_RES_ID, TO);
    }

    @Override
    protected void setViewValue(View view, Weibo data) {
        switch (view.getId()) {
            case R.id.image:
                int resId;
                // Source 0 maps to the sina icon and 1 to the tencent icon. Any other value,
                // including a negative one, falls to the generic icon.
                switch (data.getWeiBoSource()) {
                    case 0:
                        resId = R.drawable.ic_weibo_sina;
                        break;
                    
                    case 1:
                        resId = R.drawable.ic_weibo_tencent;
                        break;
                    
                    default:
                        resId = R.drawable.ic_weibo_other;
                        break;
                }
                ((ImageView) view).setImageResource(resId);
                CommonUtils.setImageView(mContext, (ImageView) view, 
                        mContext.getResources().getDisplayMetrics().density);
                break;
            
            case R.id.srcText:
                // resId was declared in the image case, but a switch block is one scope, so it is
                // visible here. Each branch below assigns it before use, as Java's
                // definite-assignment rule requires.
                switch (data.getWeiBoSource()) {
                    case 0:
                        resId = R.string.weibo_sina;
                        break;
                    
                    case 1:
                        resId = R.string.weibo_tencent;
                        break;
                    
                    default:
                        resId = R.string.other;
                        break;
                }
                // The source name is inserted into format_weibo_src_text, so source 1 yields that
                // format filled with the weibo_tencent string.
                String text = mContext.getString(R.string.format_weibo_src_text, mContext.getString(resId));
                simpleSetTextView((TextView) view, text);
                break;
                
            case R.id.contentText:
                simpleSetTextViewInHtml((TextView) view, data.getWeiBoContent());
                break;
            
            case R.id.timeText:
                simpleSetTextView((TextView) view, CommonUtils.formatDate(data.getWeiBoAddTime()));
                break;
                
            case R.id.tjImage:
                // A null top flag hides the marker, as "0" does.
                if (data.getWeiBoIsDisTop() != null && !data.getWeiBoIsDisTop().equals("0")) {
                    view.setVisibility(View.VISIBLE);
                } else {
                    // INVISIBLE rather than GONE keeps the marker's space, so the row does not
                    // reflow between top and ordinary items.
                    view.setVisibility(View.INVISIBLE);
                }
                break;
        }
    }
}
