/*
 * Static navigation helpers. Each method builds an Intent for one screen, adds the extras that
 * screen reads under fixed string keys, and starts it from the given activity. Most targets are
 * explicit activity classes. jumpToBrowser, jumpToSelectPhoto and jumpToTakePhoto use implicit
 * actions, so the system picks the app that handles them. Methods that take a requestCode use
 * startActivityForResult, so the outcome reaches the caller's onActivityResult under that code.
 * The class holds no state, so its methods can be called in any order.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;

import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.GestureDetectorActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity.MainActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity.GoodsDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity.OrderActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.bargains.activity.PayOrderActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.company.activity.CompanyDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.company.activity.CompanyProductListActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.grouppurchase.activity.GoodsBreadCrumbsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.AccountInfoActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.DirectionActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.LoginActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.ModifyPasswordActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.ModifyShippingInfoActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.ProtocolActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.RegisterActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.ScanResultActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.news.activity.NewsCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.news.activity.NewsDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.product.activity.ProductCategoryBreadCrumbsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.product.activity.ProductCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.product.activity.ProductDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.activity.SupplyCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.supply.activity.SupplyDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.activity.WeiboCommentActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.activity.WeiboDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weibo.activity.WeiboSrcActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.weixin.activity.WeixinDetailsActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.AccountInfo;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Goods;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL1;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.GoodsTypeL2;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Order;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.ProductCategoryL1;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.ProductCategoryL2;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Weibo;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.zxing.CaptureActivity;

import java.io.File;

/**
 * Final, with static members only. The extra key strings used below must match what each target
 * activity reads. If a key is renamed here and not in the reader, that extra is simply absent on
 * the other side.
 */
public final class ActivityJumper {

	/**
	 * 跳到指定的Activity
	 * @param activity
	 * @param className
	 */
	public static void jumpTo(Activity activity,Class<? extends Activity> className) {
		// Plain explicit intent with no extras or flags, so it only suits targets that need no
		// input data.
		activity.startActivity(new Intent(activity, className));
	}

	/**
	 * 跳到AccountInfoActivity
	 * @param activity
	 */
	public static void jumpToAccountInfoActivity(Activity activity) {
		// With FLAG_ACTIVITY_CLEAR_TOP, if AccountInfoActivity is already in the task, every
		// activity above it is finished. Returning here therefore does not stack another account
		// screen on top of them.
		activity.startActivity(new Intent(activity,AccountInfoActivity.class).setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP));
	}
	
	/**
	 * 跳到浏览器
	 * @param activity
	 */
	public static void jumpToBrowser(Activity activity,String url) {
		// Implicit intent: if no installed app handles the parsed URI (a URL without a scheme),
		// nothing opens.
		try {
			activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
		} catch (ActivityNotFoundException e) {
			// A missing handler is only logged. The caller gets no signal that the page did not
			// open.
			e.printStackTrace();
		}
	}

	/**
	 * 跳到CaptureActivity
	 * @param activity
	 */
	public static void jumpToCodeScanActivity(Activity activity) {
		activity.startActivity(new Intent(activity, CaptureActivity.class));
	}

	/**
	 * 跳到CompanyDetailsActivity
	 * @param activity
	 */
	public static void jumpToCompanyDetailsActivity(Activity activity,String accountId) {
		// The id travels under "accountId". jumpToCompanyProductListActivity uses the same key, so
		// one company id can feed both screens.
		activity.startActivity(new Intent(activity, CompanyDetailsActivity.class).putExtra("accountId",accountId));
	}

	/**
	 * 跳到CompanyProductListActivity
	 * @param activity
	 */
	public static void jumpToCompanyProductListActivity(Activity activity,String accountId) {
		activity.startActivity(new Intent(activity, CompanyProductListActivity.class).putExtra("accountId",accountId));
	}

	/**
	 * 跳到DirectionActivity
	 * @param activity
	 */
	public static void jumpToDirectionActivity(Activity activity) {
		activity.startActivity(new Intent(activity, DirectionActivity.class));
	}
	
	/**
	 * 跳到商城二级商品目录
	 * @param activity
	 * @param gtl1
	 * @param gtl2
	 */
	public static void jumpToGoodsBreadCrumbsActivity(Activity activity, GoodsTypeL1 gtl1, GoodsTypeL2 gtl2) {
		// The two category levels go under "gTypeL1" and "gTypeL2". GoodsBreadCrumbsActivity must
		// read these exact keys.
		activity.startActivity(new Intent(activity, GoodsBreadCrumbsActivity.class).putExtra("gTypeL1", gtl1).putExtra("gTypeL2", gtl2));
	}

	/**
	 * 跳到GoodsDetailsActivity
	 * @param activity
	 */
	public static void jumpToGoodsDetailsActivity(Activity activity,Goods goods) {
		// The whole Goods object is the extra "goods". jumpToOrderActivity uses the same key for
		// the same type.
		activity.startActivity(new Intent(activity, GoodsDetailsActivity.class).putExtra("goods",goods));
	}
	
	/**
	 * 跳到LoginActivity
	 * @param activity
	 */
	public static void jumpToLoginActivity(Activity activity) {
		activity.startActivity(new Intent(activity, LoginActivity.class));
	}
	
	/**
	 * 跳到MainActivity
	 * @param activity
	 */
	public static void jumpToMainActivity(Activity activity) {
		Intent intent = new Intent(activity, MainActivity.class);
		// CLEAR_TOP finishes any activities above an existing MainActivity in the task.
		// LoadingActivity relies on this when it hands off to the main screen and then finishes
		// itself.
		intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
		activity.startActivity(intent);
	}

	/**
	 * 跳到ModifyPasswordActivity
	 * @param activity
	 */
	public static void jumpToModifyPasswordActivity(Activity activity) {
		activity.startActivity(new Intent(activity, ModifyPasswordActivity.class));
	}

	/**
	 * 跳到ModifyShippingInfoActivity
	 * @param activity
	 * @param requestCode
	 */
	public static void jumpToModifyShippingInfoActivity(Activity activity,AccountInfo accountInfo,int requestCode) {
		// The AccountInfo goes in under "accountInfo". When ModifyShippingInfoActivity finishes,
		// the caller's onActivityResult is invoked with this requestCode, together with whatever
		// result code and data that screen set.
		activity.startActivityForResult(new Intent(activity, ModifyShippingInfoActivity.class).putExtra("accountInfo", accountInfo), requestCode);
	}

	/**
	 * 跳到NewsCommentActivity
	 * @param activity
	 * @param newsId
	 */
	public static void jumpToNewsCommentActivity(Activity activity,String newsId) {
		activity.startActivity(new Intent(activity,NewsCommentActivity.class).putExtra("newsId", newsId));
	}
	
	/**
	 * 跳到NewsDetailsActivity
	 * @param activity
	 * @param newsId
	 */
	public static void jumpToNewsDetailsActivity(Activity activity,String newsId) {
		activity.startActivity(new Intent(activity, NewsDetailsActivity.class).putExtra("newsId",newsId));
	}

	/**
	 * 跳到OrderActivity
	 * @param activity
	 */
	public static void jumpToOrderActivity(Activity activity,Goods goods) {
		activity.startActivity(new Intent(activity, OrderActivity.class).putExtra("goods",goods));
	}

	/**
	 * 跳到PayOrderActivity
	 * @param activity
	 */
	public static void jumpToPayOrderActivity(Activity activity,Goods goods,String num,AccountInfo account) {
		// This overload sends "goods", "num" and "account", and num travels as a String. The Order
		// overload below sends only "order", so PayOrderActivity is reached with either of two
		// different sets of extras.
		activity.startActivity(new Intent(activity, PayOrderActivity.class).putExtra("goods",goods).putExtra("num", num).putExtra("account",account));
	}

	/**
	 * 跳到PayOrderActivity
	 * @param activity
	 * @param order
	 */
	public static void jumpToPayOrderActivity(Activity activity,Order order) {
		// Only the "order" extra is set here. None of "goods", "num" or "account" is present.
		activity.startActivity(new Intent(activity, PayOrderActivity.class).putExtra("order",order));
	}

	/**
	 * 跳到ProductCategoryBreadCrumbsActivity
	 * @param activity
	 * @param pc1
	 * @param pc2
	 */
	public static void jumpToProductCategoryBreadCrumbsActivity(Activity activity, ProductCategoryL1 pc1, ProductCategoryL2 pc2) {
		// The category pair uses the keys "pc1" and "pc2", which differ from the goods breadcrumb
		// keys above.
		activity.startActivity(new Intent(activity, ProductCategoryBreadCrumbsActivity.class).putExtra("pc1", pc1).putExtra("pc2", pc2));
	}
	
	/**
	 * 跳到ProductCommentActivity
	 * @param activity
	 */
	public static void jumpToProductCommentActivity(Activity activity, String pId) {
		// Product id under "productId", the same key jumpToProductDetailsActivity uses.
		activity.startActivity(new Intent(activity, ProductCommentActivity.class).putExtra("productId", pId));
	}

	/**
	 * 跳到ProductDetailsActivity
	 * @param activity
	 */
	public static void jumpToProductDetailsActivity(Activity activity,String pId) {
		activity.startActivity(new Intent(activity, ProductDetailsActivity.class).putExtra("productId",pId));
	}
	
	/**
	 * 跳到ProtocolActivity
	 * @param activity
	 * @param requestCode
	 */
	public static void jumpToProtocolActivity(Activity activity,int requestCode) {
		// Opened for a result, with no extras. The caller learns the outcome through
		// onActivityResult with requestCode.
		activity.startActivityForResult(new Intent(activity, ProtocolActivity.class), requestCode);
	}
	
	/**
	 * 跳到RegisterActivity
	 * @param activity
	 */
	public static void jumpToRegisterActivity(Activity activity) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}

	/**
	 * 跳到ScanResultActivity
	 * @param activity
	 */
	public static void jumpToScanResultActivity(Activity activity,String result) {
		// The decoded scan text is passed on unchanged under "result".
		activity.startActivity(new Intent(activity, ScanResultActivity.class).putExtra("result", result));
	}
	
	/**
	 * 跳到选择图片界面
	 * @param activity
	 * @param requestCode
	 */
	public static void jumpToSelectPhoto(Activity activity,int requestCode) {
		activity.startActivityForResult(new Intent().setType("image/*")
    .setAction(Intent.ACTION_GET_CONTENT),requestCode);
	}
	
	/**
	 * 跳到SupplyCommentActivity
	 * @param activity
	 */
	public static void jumpToSupplyCommentActivity(Activity activity,String sMessageId) {
		// Supply message id under "sMessageId", shared with jumpToSupplyDetailsActivity.
		activity.startActivity(new Intent(activity, SupplyCommentActivity.class).putExtra("sMessageId", sMessageId));
	}

	
	/**
	 * 跳到SupplyDetailsActivity
	 * @param activity
	 */
	public static void jumpToSupplyDetailsActivity(Activity activity,String sMessageId) {
		activity.startActivity(new Intent(activity, SupplyDetailsActivity.class).putExtra("sMessageId", sMessageId));
	}
	
	/**
	 * 跳到照相机
	 * @param activity
	 * @param portraitPicFile
	 * @param requestCode
	 */
	public static void jumpToTakePhoto(Activity activity, File portraitPicFile,int requestCode) {
		activity.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE).putExtra(MediaStore.EXTRA_OUTPUT,Uri.fromFile(portraitPicFile)),requestCode);
	}

	/**
	 * 跳到测试界面
	 * @param activity
	 */
	public static void jumpToTestActivity(Activity activity) {
		// Opens the fling-gesture screen without extras.
		activity.startActivity(new Intent(activity, GestureDetectorActivity.class));
	}

	/**
	 * 跳到WeiboCommentActivity
	 * @param activity
	 * @param weibo
	 */
	public static void jumpToWeiboCommentActivity(Activity activity, Weibo weibo) {
		// The whole Weibo object is passed under "weibo", the same key jumpToWeiboDetailsActivity
		// uses.
		activity.startActivity(new Intent(activity,WeiboCommentActivity.class).putExtra("weibo", weibo));
	}

	/**
	 * 跳到WeiboDetailsActivity
	 * @param activity
	 * @param weibo
	 */
	public static void jumpToWeiboDetailsActivity(Activity activity,Weibo weibo) {
		activity.startActivity(new Intent(activity,WeiboDetailsActivity.class).putExtra("weibo", weibo));
	}

	/**
	 * Only the URL string is sent, under "weiboUrl". WeiboSrcActivity receives no Weibo object.
	 */
	public static void jumpToWeiboSrcActivity(Activity activity,String weiboUrl) {
		activity.startActivity(new Intent(activity, WeiboSrcActivity.class).putExtra("weiboUrl", weiboUrl));
	}

	/**
	 * 跳到WeixinDetailsActivity
	 * @param activity
	 * @param key_weixin
	 */
	public static void jumpToWeixinDetailsActivity(Activity activity, String key_weixin) {
		// The key "key_weixin" matches the parameter name, and the value is passed through as
		// given.
		activity.startActivity(new Intent(activity, WeixinDetailsActivity.class).putExtra("key_weixin", key_weixin));
	}
	
}
