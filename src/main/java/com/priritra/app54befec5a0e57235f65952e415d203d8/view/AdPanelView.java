/*
 * Shows a swipeable banner of ad images with a row of dots at the bottom, and can turn the pages
 * on a timer. setData passes the ads to the inner adapter, which builds one ImageView per ad at
 * once. The pager then asks the adapter to attach those views, and the image loader fills each one
 * with its ad's picture as it is attached. Tapping an image opens the ad's link in a browser. Only
 * the two-argument constructor creates the pager, adapter and indicator that every other method
 * uses.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.view;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.LogUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class AdPanelView extends FrameLayout {

	/**
	 * Milliseconds between automatic page turns, used for the first turn and each repeat.
	 */
	public static final long DELAY = 3000;

	/**
	 * Bound to the thread that creates this view; stopAutoSlide clears everything queued on it.
	 */
	private final Handler handler = new Handler();
	private ViewPager mPager;
	private AdPagerAdapter mAdapter;
	private IconPageIndicator mIndicator;

	public AdPanelView(Context context) {
		super(context);
	}

	public AdPanelView(Context context, int id) {
		this(context);
		mPager = new ViewPager(context);
		mPager.setId(id);
		mPager.setOffscreenPageLimit(1);
		mAdapter = new AdPagerAdapter(context);
		mPager.setAdapter(mAdapter);
		addView(mPager, LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);

		// Added after the pager, so the dots are drawn over the pager's bottom edge.
		mIndicator = new IconPageIndicator(context);
		mIndicator.setViewPager(mPager);
		LayoutParams params = new LayoutParams(
				LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
		params.setMargins(0, 0, 0, getResources()
				.getDimensionPixelSize(R.dimen.product_details_desc_line_spacing));
		params.gravity = Gravity.CENTER_HORIZONTAL | Gravity.BOTTOM;
		addView(mIndicator, params);
	}

	/**
	 * Wraps to the first page after the last: with 3 ads on page 2, pos becomes 3, which is not
	 * below count, so it resets to 0.
	 */
	private void slide() {
		int pos = mPager.getCurrentItem() + 1;
		int count = mAdapter.getCount();
		if (pos >= count) {
			pos = 0;
		}
		mPager.setCurrentItem(pos);
	}

	@Override
	public boolean dispatchTouchEvent(MotionEvent ev) {
		// Asks ancestors not to intercept this gesture, so a scrolling parent does not take
		// horizontal swipes from the pager.
		requestDisallowInterceptTouchEvent(true);
		return super.dispatchTouchEvent(ev);
	}

	public void setData(List<Ad> ads) {
		mAdapter.initViews(ads);
		// Both the adapter and the indicator must be notified so the dot count matches the new
		// pages.
		mAdapter.notifyDataSetChanged();
		mIndicator.notifyDataSetChanged();
	}

	public void startAutoSlide() {
		// Does nothing when no ads are set. Each run turns a page and reposts itself, so the loop
		// continues until stopAutoSlide removes it.
		if (!mAdapter.mViews.isEmpty()) {
			handler.postDelayed(new Runnable() {
				public void run() {
					slide();
					handler.postDelayed(this, DELAY);
				}
			}, DELAY);
		}
	}

	public void stopAutoSlide() {
		// A null token removes every callback and message on this handler.
		handler.removeCallbacksAndMessages(null);
	}

    /**
     * Serves views built ahead of time in initViews instead of creating one per position.
     */
    class AdPagerAdapter extends PagerAdapter implements IconPagerAdapter {

		private List<View> mViews;
		private Context mContext;

		public AdPagerAdapter(Context context) {
			mViews = new ArrayList<View>();
			mContext = context;
		}

		public void destroyItem(ViewGroup container, int position,
				Object object) {
			// The page's own view: after setData the list may no longer hold it at position.
			container.removeView((View) object);
		}

		public int getCount() {
			return mViews.size();
		}

		@Override
		public int getIconResId(int index) {
			return R.drawable.selector_ad_pager_indicator_dot;
		}

		/**
		 * Clears the old views first. The Ad is stored as the view's tag so that instantiateItem
		 * can read its image address later.
		 */
		public void initViews(List<Ad> ads) {
			mViews.clear();
			for (final Ad ad : ads) {
				ImageView iv = new ImageView(mContext);
				iv.setTag(ad);
				iv.setImageResource(R.drawable.ic_ad_image_default);
				FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
						FrameLayout.LayoutParams.MATCH_PARENT, mContext
								.getResources().getDimensionPixelSize(
										R.dimen.ad_panel_height));
				iv.setLayoutParams(params);
				iv.setAdjustViewBounds(true);
				iv.setScaleType(ImageView.ScaleType.FIT_XY);
				iv.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						String uri = ad.getLinkAdd();
						LogUtil.error("AdFragment",
								"open ad link --- uri: " + (null == uri ? "null" : uri));
						// A null or empty link is only logged. The cast needs the context to be an
						// Activity.
						if (!TextUtils.isEmpty(uri)) {
							ActivityJumper.jumpToBrowser((Activity) mContext, uri);
						}
					}
				});
				mViews.add(iv);
			}
		}

		public Object instantiateItem(ViewGroup container, int position) {
			ImageView iv = (ImageView) mViews.get(position);
			Ad ad = (Ad) iv.getTag();
            // A null ad gives a null URL, which the loader shows with the default drawable set for
            // empty URIs.
            String imgUrl = null != ad ? ad.getImageAdd() : null;
            DisplayImageOptions options = new DisplayImageOptions.Builder()
                    .cacheInMemory(true)
                    .cacheOnDisc(true)
                    .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
                    .bitmapConfig(Bitmap.Config.RGB_565)
                    .showStubImage(R.drawable.ic_ad_image_default)
                    .showImageForEmptyUri(R.drawable.ic_ad_image_default)
                    .showImageOnFail(R.drawable.ic_ad_image_default)
                    .build();
            Globals.imageLoader.displayImage(imgUrl, iv, options);
			// The view itself is returned as the page key, which isViewFromObject compares by
			// identity.
			container.addView(iv);

			return iv;
		}

		@Override
		public boolean isViewFromObject(View view, Object object) {
			return view == object;
		}
	}
}
