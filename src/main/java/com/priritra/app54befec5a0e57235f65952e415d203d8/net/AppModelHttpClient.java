/*
 * Static entry points for the app's server calls, each turning its arguments into RequestParams
 * and handing them, with an endpoint path, to BaseHttpClient.get or post. Parameters are assembled
 * by wrapping decorators around a fresh BaseParamBuilder, innermost first, and calling
 * buildParam() on the outermost one. Every call is asynchronous: the method returns at once and
 * the result arrives only through the caller's AsyncHttpResponseHandler. No state is kept between
 * calls, so the methods have no required call order among themselves.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.AccountIdParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.CodeAppParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.CommitOrderParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.CompanyListParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.GoodsListParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.GoodsTypeL2ParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.GoodsTypeL3ParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.HotBusinessListParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.LoginParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ModifyAddrParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ModifyCompanyInfoParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ModifyContactParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ModifyEmailParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ModifyMobileParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ModifyPOCParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ModifyPwdParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ModifyShippingInfoParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ModifyTelParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ModifyTypeParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.NewsDetailsParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.NewsListParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.PageParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.PayOrderParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ProductCategoryParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ProductDetailsParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ProductListParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.ProductSearchParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.PublishCommentParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.PublishProductParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.PublishSupplyParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.RegisterParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.SupplyDetailsParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.SupplyListParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.UploadImageParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.UserIDParamDecor;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor.WeiboCommentParamDecor;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.File;
import java.util.List;

/**
 * The verb is fixed per method. Every path beginning with "Pay" is sent by GET, as are the
 * QR-code, video and Weixin calls, and all the rest go by POST, so a new endpoint has to use the
 * verb its server side expects.
 */
public final class AppModelHttpClient
{
  /**
   * CommitOrderParamDecor takes the builder first and then userId ahead of goodsId and quantity,
   * so the arguments are reordered against this method's own signature; keep the two orders in
   * step when changing either.
   */
  public static void commitOrder(String goodsId, String quantity, String userId, String remark, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayCreateOrderInterface", new CommitOrderParamDecor(new BaseParamBuilder(), userId, goodsId, quantity, remark).buildParam(), handler);
  }

  /**
   * UserIDParamDecor wraps the bare builder here with nothing on top, whereas getOrderList adds
   * paging over the same wrapper.
   */
  public static void getAccountInfo(String userId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayQueryUserInterface", new UserIDParamDecor(new BaseParamBuilder(), userId).buildParam(), handler);
  }

  /**
   * AccountIdParamDecor takes the id first and the builder last, the opposite of UserIDParamDecor.
   */
  public static void getAccountProductList(String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppAccountProductListInteface", new AccountIdParamDecor(accountId, new BaseParamBuilder()).buildParam(), handler);
  }

  /**
   * CodeAppParamDecor is given nothing but the builder, so this request needs no input from the
   * caller.
   */
  public static void getAppCodeUrl(AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("AppUser2wmInteface", new CodeAppParamDecor(new BaseParamBuilder()).buildParam(), handler);
  }

  /**
   * No decorator at all: the request carries only what BaseParamBuilder itself puts in.
   */
  public static void getAppIndex(AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppIndexInteface", new BaseParamBuilder().buildParam(), handler);
  }

  public static void getAppUserInfo(AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppUserInfoInteface", new BaseParamBuilder().buildParam(), handler);
  }

  /**
   * Builds exactly the same chain as getAccountProductList; only the path differs, so the endpoint
   * alone decides what comes back for the account id.
   */
  public static void getCompanyDetails(String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppAccountTypeListMessageInteface", new AccountIdParamDecor(accountId, new BaseParamBuilder()).buildParam(), handler);
  }

  /**
   * PageParamDecor is the outermost wrapper, placed around the listing's own filter. Every
   * int-paged listing in this class has this shape, and getWeixinList is the one paged call that
   * does not.
   */
  public static void getCompanyList(String typeId, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppAccountTypeListInteface", new PageParamDecor(new CompanyListParamDecor(typeId, new BaseParamBuilder()), page).buildParam(), handler);
  }

  public static void getCompanyTypes(AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppAccountTypeInteface", new BaseParamBuilder().buildParam(), handler);
  }

  /**
   * All five filters go to GoodsListParamDecor in one call and the page is layered on top; nothing
   * here checks for null or empty filters.
   */
  public static void getGoodsList(String typeOne, String typeTwo, String typeThree, String keyword, String shopId, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayQueryGoodsInterface", new PageParamDecor(new GoodsListParamDecor(new BaseParamBuilder(), typeOne, typeTwo, typeThree, keyword, shopId), page).buildParam(), handler);
  }

  public static void getGoodsTypeL1List(AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayQrGoodsTypeOneInterface", new BaseParamBuilder().buildParam(), handler);
  }

  /**
   * L2 and L3 differ only in decorator class and path, and each is given the id of the level above
   * as parentTypeId. L1 needs no id.
   */
  public static void getGoodsTypeL2List(String parentTypeId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayQrGoodsTypeTwoInterface", new GoodsTypeL2ParamDecor(new BaseParamBuilder(), parentTypeId).buildParam(), handler);
  }

  public static void getGoodsTypeL3List(String parentTypeId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayQrGoodsTypeThreeInterface", new GoodsTypeL3ParamDecor(new BaseParamBuilder(), parentTypeId).buildParam(), handler);
  }

  public static void getHotBusinessList(String typeId, String keyword, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayQueryShopsInterface", new PageParamDecor(new HotBusinessListParamDecor(new BaseParamBuilder(), typeId, keyword), page).buildParam(), handler);
  }

  /**
   * NewsDetailsParamDecor carries the news id here, in getNewsDetails and in publishNewsComment,
   * so all three send the id the same way.
   */
  public static void getNewsCommentList(String newsId, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppNewsCommListInteface", new PageParamDecor(new NewsDetailsParamDecor(newsId, new BaseParamBuilder()), page).buildParam(), handler);
  }

  public static void getNewsDetails(String newsId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppNewsMessageInteface", new NewsDetailsParamDecor(newsId, new BaseParamBuilder()).buildParam(), handler);
  }

  public static void getNewsList(String typeId, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppNewsTypeListInteface", new PageParamDecor(new NewsListParamDecor(typeId, new BaseParamBuilder()), page).buildParam(), handler);
  }

  public static void getNewsTypes(AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppNewsTypeInteface", new BaseParamBuilder().buildParam(), handler);
  }

  /**
   * Same UserIDParamDecor as getAccountInfo, with PageParamDecor wrapped over it for paging.
   */
  public static void getOrderList(String userId, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayQueryOrderInterface", new PageParamDecor(new UserIDParamDecor(new BaseParamBuilder(), userId), page).buildParam(), handler);
  }

  /**
   * The four product-category calls build identical params from categoryId. Only the path selects
   * the level, so which level is queried depends solely on which method is called.
   */
  public static void getProductCategoryL3List(String categoryId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppProductMDTypeThreeInteface", new ProductCategoryParamDecor(categoryId, new BaseParamBuilder()).buildParam(), handler);
  }

  public static void getProductCategoryL4List(String categoryId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppProductMDTypeFourInteface", new ProductCategoryParamDecor(categoryId, new BaseParamBuilder()).buildParam(), handler);
  }

  public static void getProductCategoryL5List(String categoryId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppProductMDTypeFiveInteface", new ProductCategoryParamDecor(categoryId, new BaseParamBuilder()).buildParam(), handler);
  }

  public static void getProductCategoryList(String categoryId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppProductMDTypeInteface", new ProductCategoryParamDecor(categoryId, new BaseParamBuilder()).buildParam(), handler);
  }

  public static void getProductCommentList(String productId, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppAccountProductCommListInteface", new PageParamDecor(new ProductDetailsParamDecor(productId, new BaseParamBuilder()), page).buildParam(), handler);
  }

  public static void getProductDetails(String productId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppProductMDTypePMessageInteface", new ProductDetailsParamDecor(productId, new BaseParamBuilder()).buildParam(), handler);
  }

  /**
   * Both the type and the sub-type id are handed to ProductListParamDecor, and the page is wrapped
   * over them.
   */
  public static void getProductList(String typeId, String subTypeId, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppProductMDTypePListInteface", new PageParamDecor(new ProductListParamDecor(typeId, subTypeId, new BaseParamBuilder()), page).buildParam(), handler);
  }

  public static void getProductTypes(AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppProductMDInteface", new BaseParamBuilder().buildParam(), handler);
  }

  public static void getProductsByKeyWord(String keyword, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppProductSearchInteface", new PageParamDecor(new ProductSearchParamDecor(keyword, new BaseParamBuilder()), page).buildParam(), handler);
  }

  public static void getSupplyCommentList(String supplyId, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppSellMessageCommListInteface", new PageParamDecor(new SupplyDetailsParamDecor(supplyId, new BaseParamBuilder()), page).buildParam(), handler);
  }

  public static void getSupplyDetails(String supplyId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppSellMessageOneInteface", new SupplyDetailsParamDecor(supplyId, new BaseParamBuilder()).buildParam(), handler);
  }

  public static void getSupplyList(String typeId, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppSellMessageListInteface", new PageParamDecor(new SupplyListParamDecor(typeId, new BaseParamBuilder()), page).buildParam(), handler);
  }

  /**
   * PageParamDecor wraps the bare builder directly, so the page is the only value this method
   * adds.
   */
  public static void getVideoList(int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("APPVideoPalyInterface", new PageParamDecor(new BaseParamBuilder(), page).buildParam(), handler);
  }

  public static void getWeiboCommentList(String weiboId, int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("WeiBoCommListInterface", new PageParamDecor(new WeiboCommentParamDecor(weiboId, new BaseParamBuilder()), page).buildParam(), handler);
  }

  public static void getWeiboList(int page, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppWeiBoMessageInteface", new PageParamDecor(new BaseParamBuilder(), page).buildParam(), handler);
  }

  /**
   * Unlike every other method, this one builds RequestParams by hand instead of through
   * BaseParamBuilder, so nothing the builder normally adds is sent. The user id is read from
   * Globals.appUserId at call time rather than passed in.
   */
  public static void getWeixinList(String page, AsyncHttpResponseHandler handler)
  {
    RequestParams params = new RequestParams();
    params.put("AppUserID", Globals.appUserId);
    // Page is a String here and is put unchanged, with no parsing or range check; callers pass for
    // example "1" where the other listings take the int 1.
    params.put("Page", page);
    BaseHttpClient.get("APPWeiXinInterface", params, handler);
  }

  /**
   * LoginParamDecor takes the credentials first and the builder last.
   */
  public static void login(String userName, String password, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayLoginInterface", new LoginParamDecor(userName, password, new BaseParamBuilder()).buildParam(), handler);
  }

  /**
   * This is one of eight single-field account edits (address, company info, contact, email,
   * mobile, POC, tel, type) that all post to AppModAccountInteface with AccountIdParamDecor
   * inside. Only the outer decorator differs between them.
   */
  public static void modifyAddr(String address, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppModAccountInteface", new ModifyAddrParamDecor(address, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  public static void modifyCompanyInfo(String companyInfo, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppModAccountInteface", new ModifyCompanyInfoParamDecor(companyInfo, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  public static void modifyContact(String contact, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppModAccountInteface", new ModifyContactParamDecor(contact, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  public static void modifyEmail(String email, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppModAccountInteface", new ModifyEmailParamDecor(email, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  public static void modifyMobile(String mobile, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppModAccountInteface", new ModifyMobileParamDecor(mobile, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  public static void modifyPOC(String poc, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppModAccountInteface", new ModifyPOCParamDecor(poc, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  /**
   * Has its own path rather than AppModAccountInteface; the old and new passwords go to
   * ModifyPwdParamDecor in that order, over the account id.
   */
  public static void modifyPassword(String oldPassword, String newPassword, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppAccountPwdUpdateInteface", new ModifyPwdParamDecor(oldPassword, newPassword, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  /**
   * Unlike the account edits, this one is keyed by user id through UserIDParamDecor and sent by
   * GET. The shipping decorator takes the wrapped builder first and the seven fields after it.
   */
  public static void modifyShippingInfo(String userId, String receiver, String phone, String province, String city, String district, String address, String postcode, AsyncHttpResponseHandler handler)
  {
    // the decorator takes the second and first fields in swapped order
    BaseHttpClient.get("PayUserUpdateInterface", new ModifyShippingInfoParamDecor(new UserIDParamDecor(new BaseParamBuilder(), userId), phone, receiver, province, city, district, address, postcode).buildParam(), handler);
  }

  public static void modifyTel(String tel, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppModAccountInteface", new ModifyTelParamDecor(tel, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  public static void modifyType(String type, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppModAccountInteface", new ModifyTypeParamDecor(type, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  /**
   * orderId and payType pass straight through to the decorator, with no check on either value
   * here.
   */
  public static void payOrder(String orderId, String payType, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayOrderInterface", new PayOrderParamDecor(new BaseParamBuilder(), orderId, payType).buildParam(), handler);
  }

  /**
   * PublishCommentParamDecor takes content before author, the reverse of this method's parameters.
   * The inner decorator names the commented item, so one comment decorator serves news, product,
   * supply and weibo, each on its own path.
   */
  public static void publishNewsComment(String newsId, String author, String content, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppNewsCommInteface", new PublishCommentParamDecor(content, author, new NewsDetailsParamDecor(newsId, new BaseParamBuilder())).buildParam(), handler);
  }

  /**
   * The nine product fields and the image list go to PublishProductParamDecor as given, over the
   * account id. How an empty image list is encoded is left to that decorator.
   */
  public static void publishProduct(String title, String price, String unit, String typeOne, String typeTwo, String typeThree, String description, String contact, List<String> images, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppAddAccountProductInteface", new PublishProductParamDecor(title, price, unit, typeOne, typeTwo, typeThree, description, contact, images, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  /**
   * Same comment chain as publishNewsComment, with ProductDetailsParamDecor naming the product
   * instead of a news item.
   */
  public static void publishProductComment(String productId, String author, String content, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppAccountProductCommInteface", new PublishCommentParamDecor(content, author, new ProductDetailsParamDecor(productId, new BaseParamBuilder())).buildParam(), handler);
  }

  /**
   * PublishSupplyParamDecor takes typeId first, then title, content and contact, with the account
   * id wrapped inside.
   */
  public static void publishSupply(String typeId, String title, String content, String contact, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppSellMessagePublishInteface", new PublishSupplyParamDecor(typeId, title, content, contact, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  /**
   * Same comment chain as publishNewsComment, with SupplyDetailsParamDecor naming the supply item.
   */
  public static void publishSupplyComment(String supplyId, String author, String content, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppSellMessageCommInteface", new PublishCommentParamDecor(content, author, new SupplyDetailsParamDecor(supplyId, new BaseParamBuilder())).buildParam(), handler);
  }

  /**
   * Same comment chain as publishNewsComment, with WeiboCommentParamDecor naming the weibo entry.
   */
  public static void publishWeiboComment(String weiboId, String author, String content, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppWeiBoCommInteface", new PublishCommentParamDecor(content, author, new WeiboCommentParamDecor(weiboId, new BaseParamBuilder())).buildParam(), handler);
  }

  /**
   * RegisterParamDecor takes the builder first, then the six fields in the same order as this
   * method's parameters.
   */
  public static void register(String userName, String password, String realName, String mobile, String address, String postCode, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.get("PayRegisterInterface", new RegisterParamDecor(new BaseParamBuilder(), userName, password, realName, mobile, address, postCode).buildParam(), handler);
  }

  /**
   * No dedicated decorator: the supply id is layered over the account id, reusing the wrappers
   * that the supply-detail and account calls use on their own.
   */
  public static void report(String supplyId, String accountId, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post("AppSellReportInteface", new SupplyDetailsParamDecor(supplyId, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }

  /**
   * The only method whose path comes from the caller. interfaceName is appended to the base URL
   * unchanged, so it must be a bare endpoint name like the literals used elsewhere.
   */
  public static void uploadImage(String interfaceName, String accountId, File imageFile, AsyncHttpResponseHandler handler)
  {
    BaseHttpClient.post(interfaceName, new UploadImageParamDecor(imageFile, new AccountIdParamDecor(accountId, new BaseParamBuilder())).buildParam(), handler);
  }
}
