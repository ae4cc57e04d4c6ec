/*
 * Splash screen that requests the app index on creation, copies its ad lists, bottom ad and tab
 * icon URLs into Globals, loads the company logo in the background, then moves to MainActivity.
 * Control runs from onCreate to AppModelHttpClient.getAppIndex, then appIndexHandler, then task,
 * then handler. Every response path, success or failure, executes the AsyncTask. Its onPostExecute
 * stores the logo in Globals.companyLogo and posts LOADING_FINISH. The handler then opens
 * MainActivity and finishes this screen with a slide animation.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.AppModelHttpClient;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Ad;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CompressUtils;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.MD5;
import com.loopj.android.http.JsonHttpResponseHandler;

import java.io.IOException;
import java.io.InputStream;
import java.net.MalformedURLException;
import java.net.URL;

import org.json.JSONArray;
import org.json.JSONObject;

public class LoadingActivity extends BaseActivity {
	private final static String TAG = "LoadingActivity";
	/**
	 * Message code the logo task posts when it finishes. handleMessage acts only on this value.
	 */
	private final static int LOADING_FINISH = 111;

	private Handler handler = new Handler(){
		@Override
		public void handleMessage(Message msg) {
			if(msg.what == LOADING_FINISH){
				Log.i(TAG, "LOADING_FINISH");
				ActivityJumper.jumpToMainActivity(LoadingActivity.this);
				finish();
				// The transition override is called right after finish, so the
				// slide-right/slide-left pair replaces the default exit animation.
				overridePendingTransition(R.anim.slide_in_right, R.anim.slide_out_left);
			}
		}
	};

	/**
	 * Android lets an AsyncTask instance execute only once. Each branch of appIndexHandler calls
	 * execute exactly once.
	 */
	AsyncTask<String,Void,Bitmap>task = new AsyncTask<String,Void,Bitmap>(){
		private Drawable drawableView;
		private String url;

		protected Bitmap doInBackground(String... params) {
			// params[0] is the logo URL. An empty string skips both cache and network, leaving bmp
			// null.
			url = params[0];
			Bitmap bmp = null;
			// A logo already held in Globals is reused, and nothing is read from disk or network.
			if(Globals.companyLogo != null){
				Log.i(TAG, "use AppModleApplication.logoBitmap");
				bmp = ((BitmapDrawable)Globals.companyLogo).getBitmap();
			}else{
				try {
					if(!TextUtils.isEmpty(url)){
						// The cache is keyed by the MD5 of the URL, so the same URL always maps to
						// the same entry. A cached copy is preferred over a download.
						if(CompressUtils.pictureIsExist(MD5.getMD5Code(url))){
							Log.i(TAG, "Use Compress Picture!");
							bmp = CompressUtils.obtainPicture(MD5.getMD5Code(url));
						}else{
							Log.i(TAG, "obtain Internet Picture!");
							InputStream in = new URL(url).openStream();
							// The stream is closed in finally, even when decoding throws.
							try {
								bmp = BitmapFactory.decodeStream(in);
							} finally {
								in.close();
							}
							// Only a successfully decoded bitmap is cached, as PNG. PNG
							// compression is lossless, so the quality value 100 has no effect.
							if(null != bmp && !CompressUtils.pictureIsExist(MD5.getMD5Code(url))){
								Log.i(TAG, "Compress logo");
								CompressUtils.compressPicture(bmp, MD5.getMD5Code(url), Bitmap.CompressFormat.PNG, 100);
							}
						}
					}
				} catch (MalformedURLException e) {
					// Bad URLs and I/O errors are only logged. bmp stays null, and onPostExecute
					// still sends LOADING_FINISH.
					e.printStackTrace();
				} catch (IOException e) {
		    		e.printStackTrace();
		    	}
			}
			return bmp;
		}

		protected void onPostExecute(Bitmap result) {
			Log.i(TAG, "Company logo loading finish!");
			// onPostExecute runs on the main thread, the same thread the handler was created on.
			// The Globals write and the message send therefore happen in order there.
			drawableView = new BitmapDrawable(getResources(), result);
			if(drawableView != null){
				// Bounds are set to the intrinsic size so the drawable can be drawn without being
				// sized again.
				drawableView.setBounds(0,0,drawableView.getIntrinsicWidth(),drawableView.getIntrinsicHeight());
				Globals.companyLogo = drawableView;
			}
			// Sent whatever the load produced, so the splash always advances.
			handler.sendEmptyMessage(LOADING_FINISH);
		};
	};

	private JsonHttpResponseHandler appIndexHandler = new SimpleJsonHttpResponseHandler(){
		@Override
		public void onFailure(Throwable error, String content) {
			// A failed request still starts the task with an empty URL. The logo then comes from
			// Globals or stays absent, and navigation continues.
			task.execute("");
			showShortToast(R.string.request_index_fail);
		}
		@Override
		public void onSuccess(JSONObject response) {
			super.onSuccess(response);
			// A status other than "0" shows the server message, and a missing data object loads no
			// index; both still start the task with an empty URL, so the splash screen moves on.
			if(response.optString("status").equals("0")){
				JSONObject json = response.optJSONObject("data");
				if(json != null){
					// The logo load starts with the URL from the index. The remaining index fields
					// are parsed below, in this same call.
					task.execute(json.optString("companyLogo"));
					//加载广告
					if(json.has("ButtomAd")){
						// The bottom ad is built only when the "ButtomAd" key exists. Its link
						// comes from "AdUrl", which optString turns into an empty string if that
						// key is absent.
						Globals.bottomAd = new Ad(json.optString("ButtomAd"),json.optString("AdUrl"));
					}

					JSONArray menu = json.optJSONArray("menu");
					if(menu != null){
						JSONObject news = menu.optJSONObject(0);
						if(news != null){
							news.optString("menuName");
						}

						JSONObject product = menu.optJSONObject(1);
						if(product != null){
							product.optString("menuName");
						}

						JSONObject supply = menu.optJSONObject(2);
						if(supply != null){
							supply.optString("menuName");
						}

						JSONObject weibo = menu.optJSONObject(3);
						if(weibo != null){
							weibo.optString("menuName");
						}
					}

                    //新闻滚动图片
                    JSONArray newsAdArray = json.optJSONArray("NewsAdList");
                    if(newsAdArray != null){
                    	// Entries are appended to Globals.newsAdList without clearing it first.
                    	// For example, a 3-element array adds 3 Ad objects, each with imageAdd and
                    	// linkAdd, or empty strings for missing keys. The six loops below follow
                    	// the same pattern, each with its own JSON key and Globals list.
                    	for(int i = 0; i < newsAdArray.length(); i++){
                    		JSONObject ad = newsAdArray.optJSONObject(i);
                    		Ad newsAd = new Ad();
                    		newsAd.setImageAdd(ad.optString("imageAdd"));
                    		newsAd.setLinkAdd(ad.optString("linkAdd"));
                    		Globals.newsAdList.add(newsAd);
                    	}
                    }

                    //微博动态滚动图片
                    JSONArray weiboAdArray = json.optJSONArray("WeiBoImageList");
                    if(weiboAdArray != null){
                    	for(int i = 0; i < weiboAdArray.length(); i++){
                    		JSONObject weiboAd = weiboAdArray.optJSONObject(i);
                    		Ad newsAd = new Ad();
                    		newsAd.setImageAdd(weiboAd.optString("imageAdd"));
                    		newsAd.setLinkAdd(weiboAd.optString("linkAdd"));
                    		Globals.weiboAdList.add(newsAd);
                    	}
                    }

                    //微信公众号动态滚动图片
                    JSONArray weixinAdArray = json.optJSONArray("WeiXinImageList");
                    if(weixinAdArray != null){
                    	for(int i = 0; i < weixinAdArray.length(); i++){
                    		JSONObject weixinAd = weixinAdArray.optJSONObject(i);
                    		Ad newsAd = new Ad();
                    		newsAd.setImageAdd(weixinAd.optString("imageAdd"));
                    		newsAd.setLinkAdd(weixinAd.optString("linkAdd"));
                    		Globals.weixinAdList.add(newsAd);
                    	}
                    }

                    //公司介绍动态滚动图片
                    JSONArray companyAdArray = json.optJSONArray("CompanyAdList");
                    if(companyAdArray != null){
                    	for(int i = 0; i < companyAdArray.length(); i++){
                    		JSONObject companyAd = companyAdArray.optJSONObject(i);
                    		Ad newsAd = new Ad();
                    		newsAd.setImageAdd(companyAd.optString("imageAdd"));
                    		newsAd.setLinkAdd(companyAd.optString("linkAdd"));
                    		Globals.companyAdList.add(newsAd);
                    	}
                    }

                    //添加产品动态滚动图片加载
                    JSONArray productAdArray = json.optJSONArray("ProductAdList");
					if(productAdArray != null){
						for(int i = 0; i < productAdArray.length(); i++){
							JSONObject productAd = productAdArray.optJSONObject(i);
							Ad newsAd = new Ad();
							newsAd.setImageAdd(productAd.optString("imageAdd"));
							newsAd.setLinkAdd(productAd.optString("linkAdd"));
							Globals.productAdList.add(newsAd);
						}
					}

					//供求广告
                    JSONArray supplyAdArray = json.optJSONArray("SellAdList");
					if(supplyAdArray != null){
						for(int i = 0; i < supplyAdArray.length(); i++){
							JSONObject supplyAd = supplyAdArray.optJSONObject(i);
							Ad newsAd = new Ad();
							newsAd.setImageAdd(supplyAd.optString("imageAdd"));
							newsAd.setLinkAdd(supplyAd.optString("linkAdd"));
							Globals.supplyAdList.add(newsAd);
						}
					}

                    //视频图片
                    JSONArray videoAdArray = json.optJSONArray("VideoImageList");
					if(videoAdArray != null){
						for(int i = 0; i < videoAdArray.length(); i++){
							JSONObject videoAd = videoAdArray.optJSONObject(i);
							Ad newsAd = new Ad();
							newsAd.setImageAdd(videoAd.optString("imageAdd"));
							newsAd.setLinkAdd(videoAd.optString("linkAdd"));
							Globals.videoAdList.add(newsAd);
						}
					}

                    // Without an "icons" object, the previous tab icon URLs in Globals stay
                    // unchanged. A missing key inside it sets that URL to an empty string.
                    JSONObject iconsJsons = json.optJSONObject("icons");
					if(iconsJsons != null){
						Globals.newsTabIconUrl = iconsJsons.optString("newsImageUrl");
						Globals.productTabIconUrl = iconsJsons.optString("productImageUrl");
						Globals.supplyTabIconUrl = iconsJsons.optString("sellImageUrl");
						Globals.weiboTabIconUrl = iconsJsons.optString("weiboImageUrl");
					}
				}else{
					task.execute("");
				}
			}else{
				task.execute("");
				showShortToast(response.optString("message"));
			}
		}
	};

	@Override
	public void onBackPressed() {
		// do nothing!!
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		// The field is cleared after super.onDestroy(). The HTTP call already received this
		// handler object in onCreate, so only the activity's own reference is dropped.
		appIndexHandler = null;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The splash image is set directly on the window's content root, and no layout is
		// inflated.
		findViewById(android.R.id.content).setBackgroundResource(R.drawable.loading);
		// The request starts once per creation, and its callbacks drive every remaining step.
		AppModelHttpClient.getAppIndex(appIndexHandler);
	}
}
