/*
 * Shows one Goods item passed in the starting intent: an auto-advancing image pager with a page
 * counter, prices, name, description, buy count, two HTML WebViews, and a buy button that opens
 * the order screen. After the static fields are filled, onCreate requests the goods' shop info,
 * and respHandler fills the shop name, address and call button when the reply arrives.
 * Auto-sliding runs on a Handler whose self-reposting runnable is cleared in onDestroy. mPager,
 * mPagerAdapter and mNumText are set only when the goods extra is present.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity;

import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Business;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;
import com.priritra.app54befec5a0e57235f65952e415d203d8.view.AdPanelView;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

public class GoodsDetailsActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Intent extra key whose value must be a Serializable Goods, read with getSerializableExtra in
     * onCreate.
     */
    public static final String KEY_GOODS = "goods";
    private Goods mGoods;
    
    private ViewPager mPager;
    private AdPagerAdapter mPagerAdapter;
    private TextView mNumText;
    private WebView descText;
    private WebView goodNameText;
    /**
     * Handles the shop-info request made at the end of onCreate. Dialog 0 is shown while the
     * request runs and dismissed when it ends, unless the activity is already finishing.
     */
    private final SimpleJsonHttpResponseHandler respHandler = new SimpleJsonHttpResponseHandler() {
        @Override
        public void onFailure(Throwable e, String errorResponse) {
            showShortToast(R.string.request_business_info_fail);
        }

        @Override
        public void onFinish() {
            if (!isFinishing()) {
                dismissDialog(0);
            }
        }

        @Override
        public void onStart() {
            showDialog(0);
        }
        
        @Override
        public void onSuccess(JSONObject response) {
            super.onSuccess(response);
            try {
                String status = response.getString("status");
                // Only status "0" is treated as success, and its data field is parsed as JSON into
                // Business with Globals.GSON2. Any other status shows the reply's message as a
                // toast.
                if (status.equals("0")) {
                    String dataJson = response.getString("data");
                    Business business = Globals.GSON2.fromJson(dataJson, Business.class);
                    String businessName = business.getShop_Name();
                    String addr = business.getShop_Address();
                    // Declared final so the dial listener below can capture it. Tapping callBtn
                    // opens the dialer with this number rather than placing the call.
                    final String tel = business.getShop_Phone();
                    
                    ((TextView) findViewById(R.id.businessNameText)).setText(TextUtils.isEmpty(businessName) ? "" : businessName);
                    ((TextView) findViewById(R.id.addrText)).setText(TextUtils.isEmpty(addr) ? "" : addr);
                    findViewById(R.id.callBtn).setOnClickListener(new View.OnClickListener() {
                        
                        @Override
                        public void onClick(View v) {
                            try {
                                startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + tel)));
                            } catch (ActivityNotFoundException e) { // 没有拨号程序
                                e.printStackTrace();
                            }
                        }
                    });
                } else {
                    showShortToast(response.getString("message"));
                }
            } catch (Exception e) {
                // Any parse or field error, such as a missing status or data key, goes to
                // sendFailureMessage instead of escaping the callback.
                sendFailureMessage(e, e.toString());
            }
        }
    };
    
    
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.btn_left:
            finish();
            break;

        default:
            break;
        }
    }
    
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_goods_details);
        ((TextView) findViewById(R.id.tv_title)).setText(R.string.goods_details);
        findViewById(R.id.btn_left).setOnClickListener(this);
        
        // With no goods extra, only a toast is shown and the activity stays open with just the
        // title and back button wired. None of the pager, fields or request below are set up.
        mGoods = (Goods) getIntent().getSerializableExtra(KEY_GOODS);
        if (mGoods == null) {
            showShortToast(R.string.param_error);
        } else {
            mPager = (ViewPager) findViewById(R.id.pager);
            // Keeps one page on each side of the current one attached, so neighbouring images are
            // built before a swipe.
            mPager.setOffscreenPageLimit(1);
            
            mPagerAdapter = new AdPagerAdapter(this);
            mPager.setAdapter(mPagerAdapter);
            mPager.setOnPageChangeListener(pageChangeListener);
            mNumText = (TextView) findViewById(R.id.numText);
            List<String> images = new ArrayList<String>();
            String img1 = mGoods.getGoods_picture1();
            String img2 = mGoods.getGoods_picture2();
            String img3 = mGoods.getGoods_picture3();
            String img4 = mGoods.getGoods_picture4();
            String img5 = mGoods.getGoods_picture5();
            
            // Up to five pictures are taken in order, skipping empty or null ones. For example,
            // with only picture1 and picture3 set, the pager has two pages and the counter starts
            // at "1/2".
            if (!TextUtils.isEmpty(img1)) images.add(img1);
            if (!TextUtils.isEmpty(img2)) images.add(img2);
            if (!TextUtils.isEmpty(img3)) images.add(img3);
            if (!TextUtils.isEmpty(img4)) images.add(img4);
            if (!TextUtils.isEmpty(img5)) images.add(img5);
            
            mPagerAdapter.initViews(images);
            mPagerAdapter.notifyDataSetChanged();
            // The page count is baked into the format string, so this must follow initViews.
            // onPageSelected rebuilds the same format on every page change.
            String numFormat = "%1$s/" + mPagerAdapter.getCount();
            mNumText.setText(String.format(numFormat, 1));
            
            // Must come after initViews, because it checks the view count to decide whether to
            // slide at all.
            startAutoSlide();
            
            String price = mGoods.getGoods_preferential();
            String oldPrice = mGoods.getGoods_price();
            String goodName = mGoods.getGoods_name();
            String desc = mGoods.getGoods_introduce();
            String buyNum = mGoods.getGoods_buyNum();
            String goodsDetails = mGoods.getGoods_detail();
            String buyNotice = mGoods.getGoods_buyInformation();
            
            ((TextView) findViewById(R.id.priceText)).setText(
                    TextUtils.isEmpty(price) ? "" : getString(R.string.format_price_text2, price));
            TextView oldPriceText = ((TextView) findViewById(R.id.oriPriceText));
         // 原价删除线
            SpannableString oldString = new SpannableString(getString(R.string.format_price_text3, oldPrice));
            // The strikethrough covers the whole formatted string. The span is built even when
            // oldPrice is empty, but in that case an empty string is shown instead.
            oldString.setSpan(new StrikethroughSpan(), 0, oldString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            oldPriceText.setText(TextUtils.isEmpty(oldPrice) ? "" : oldString);
            ((TextView) findViewById(R.id.goodNameText)).setText(TextUtils.isEmpty(goodName) ? "" : goodName);
            ((TextView) findViewById(R.id.descText)).setText(TextUtils.isEmpty(desc) ? "" : desc);
            ((TextView) findViewById(R.id.manNumText)).setText(
                    TextUtils.isEmpty(buyNum) ? "" : getString(R.string.format_buy_num_text, buyNum));
            
            // Product details render with JavaScript on and a single-column layout, and network
            // images are explicitly allowed.
            WebView detailsWebview = (WebView) findViewById(R.id.goodsDescText);
            WebSettings settings = detailsWebview.getSettings();
            settings.setBlockNetworkImage(false);
            settings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
            settings.setJavaScriptEnabled(true);
            
            // The buying-notice view only gets built-in zoom controls, so JavaScript stays at the
            // WebView default of off.
            WebView notice = (WebView) findViewById(R.id.bugNoticeText);
            WebSettings settings2 = notice.getSettings();
            settings2 .setBuiltInZoomControls(true);
            try {
                // loadData takes percent-encoded text: URLEncoder's "+" for a space becomes "%20"
                detailsWebview.loadData(URLEncoder.encode(TextUtils.isEmpty(goodsDetails) ? "" : goodsDetails, "utf-8").replace("+", "%20"), "text/html;charset=utf-8", null); // 设置要显示的网页
                notice.loadData(URLEncoder.encode(TextUtils.isEmpty(buyNotice) ? "" : buyNotice, "utf-8").replace("+", "%20"), "text/html;charset=utf-8", null);
            } catch (UnsupportedEncodingException e) {
                // encode declares this checked exception, but UTF-8 is a charset every Java
                // platform must support.
                e.printStackTrace();
            }
            
            
            findViewById(R.id.bugBtn).setOnClickListener(new View.OnClickListener() {
                
                @Override
                public void onClick(View v) {
                    ActivityJumper.jumpToOrderActivity(GoodsDetailsActivity.this, mGoods);
                }
            });
            
            // The reply goes to respHandler, which fills the shop section. The goods' shop id
            // selects the shop.
            AppModelHttpClient.getHotBusinessList("2", mGoods.getGoods_shopID(), 0, respHandler);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the self-reposting slide runnable; without this, it keeps driving the pager
        // after the activity is gone. It only touches the handler, so it also runs without error
        // when the goods extra was missing.
        stopAutoSlide();
    }
    
    /**
     * Pager adapter whose page views are all built up front by initViews and reused.
     * instantiateItem attaches a prebuilt view and starts its image load, destroyItem detaches it,
     * and isViewFromObject uses the view itself as the page key.
     */
    class AdPagerAdapter extends PagerAdapter {
        private List<View> mViews = new ArrayList<View>();
        private Context mContext;
        
        public AdPagerAdapter(Context context) {
            mContext = context;
        }

        @Override
        public void destroyItem(ViewGroup container, int position,
                Object object) {
            // Detaches the view but keeps it in mViews, so instantiateItem can attach the same
            // view again later.
            container.removeView(mViews.get(position));
        }

        @Override
        public int getCount() {
            return mViews.size();
        }
        
        @SuppressLint("InlinedApi")
        public void initViews(List<String> images) {
            // Clearing first lets initViews be called again with a new list, after which
            // notifyDataSetChanged must be called.
            mViews.clear();
            for (String imageUrl : images) {
                ImageView imgView = new ImageView(mContext);
                // The URL is stored on the view's tag and read back by instantiateItem when the
                // page is attached.
                imgView.setTag(imageUrl);
                imgView.setImageResource(R.drawable.ic_product_details_image_default);
                imgView.setBackgroundResource(R.drawable.bg_product_details_image);
                // Each view is full width with a fixed height from
                // product_details_image_view_size, and FIT_XY stretches each image to that box.
                imgView.setLayoutParams(new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 
                        mContext.getResources().getDimensionPixelSize(R.dimen.product_details_image_view_size)));
                imgView.setAdjustViewBounds(true);
                imgView.setScaleType(ImageView.ScaleType.FIT_XY);
                imgView.setOnClickListener(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                    }
                });
                mViews.add(imgView);
            }
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            ImageView imgView = (ImageView) mViews.get(position);
            String url = (String) imgView.getTag();
            // Images are cached in memory and on disk and decoded as RGB_565 with integer
            // down-sampling. The default product drawable stands in while loading, for an empty
            // URL and on failure. resetViewBeforeLoading clears the reused view first.
            final DisplayImageOptions options = new DisplayImageOptions.Builder()
            .cacheInMemory(true)
            .cacheOnDisc(true)
            .imageScaleType(ImageScaleType.IN_SAMPLE_INT)
            .bitmapConfig(Bitmap.Config.RGB_565)
            .showStubImage(R.drawable.ic_product_details_image_default)
            .showImageForEmptyUri(R.drawable.ic_product_details_image_default)
            .showImageOnFail(R.drawable.ic_product_details_image_default)
            .resetViewBeforeLoading(true)
            .build();
            // Runs each time the page is attached, so a page swiped back into range is requested
            // again, which the memory and disk caches can serve.
            Globals.imageLoader.displayImage(url, imgView, options);
            container.addView(imgView);
            return imgView;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
        
    }

    /**
     * Created while the activity is constructed on the main thread, so posted runnables run on the
     * UI thread, where the pager may be touched.
     */
    private final Handler handler = new Handler();
    
    public void startAutoSlide() {
        // Sliding starts only with two or more images. This relies on mPagerAdapter already being
        // built, which onCreate does before calling this method.
        if (!mPagerAdapter.mViews.isEmpty() && mPagerAdapter.mViews.size() != 1) {
            handler.postDelayed(new Runnable() {

                @Override
                public void run() {
                    slide();

                    // The runnable reposts itself after each slide, so pages advance every
                    // AdPanelView.DELAY ms until stopAutoSlide clears the queue. The first slide
                    // also waits one DELAY.
                    handler.postDelayed(this, AdPanelView.DELAY);
                }
            }, AdPanelView.DELAY);
        }
    }
    
    public void stopAutoSlide() {
        // A null token removes every pending callback and message on this handler, and in this
        // class those are only the slide runnables.
        handler.removeCallbacksAndMessages(null);
    } 
    
    private void slide() {
        int item = mPager.getCurrentItem();
        int count = mPagerAdapter.getCount();
        item++;
        // Wraps to the first page: with three images at item 2, item becomes 3, which is not below
        // count 3, so it resets to 0.
        if (item >= count) {
            item = 0;
        }
        mPager.setCurrentItem(item);
    }
    
    private ViewPager.OnPageChangeListener pageChangeListener = new ViewPager.OnPageChangeListener() {

        @Override
        public void onPageScrollStateChanged(int state) {
        }

        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        }

        @Override
        public void onPageSelected(int position) {
            String numFormat = "%1$s/" + mPagerAdapter.getCount();
            // Positions are zero-based, so the first page reads as "1/count". For example,
            // position 2 of three images gives "3/3".
            mNumText.setText(String.format(numFormat, position + 1));
        }
    };

}
