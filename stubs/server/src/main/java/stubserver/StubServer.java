package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.function.Predicate;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Stand-in for the app's server (http://www.server.example/ followed by an interface name): it answers
 * every interface that AppModelHttpClient names, by GET and POST alike, from data kept in memory and
 * seeded from stubserver/data.json, and the data's pictures (img/, files beside data.json). Replies are
 * {"status", "message", "data"}: status "0" on success, the others "1" with the reason; they give the
 * stand-in's own address in place of DATA_ADDRESS. Lists are paged by "Page" (1-based, PAGE_SIZE items, newest first
 * where items have a time), with "dataCount" (the list's size) beside the page, as comment lists need.
 */
public class StubServer implements HttpHandler {
	public static final int PAGE_SIZE = 5;
	/** The server address that data.json names. */
	private static final String DATA_ADDRESS = "http://www.server.example/";
	/** The interface that stores an uploaded image (uploadImage's caller names the interface). */
	public static final String UPLOAD_INTERFACE = "AppUploadImageInteface";
	/** Account fields that AppModAccountInteface changes, by request field. */
	private static final String[][] ACCOUNT_FIELDS = { { "Address", "userLinkAddress" }, { "CompanyInfo", "userCompanyInfo" },
			{ "Contact", "userLinkName" }, { "Email", "userLinkEmail" }, { "Mobile", "userLinkMobileNum" }, { "POC", "userPOC" },
			{ "Tel", "userLinkTelNum" }, { "TypeID", "cTypeId" } };
	/** Shipping fields that PayUserUpdateInterface changes, by request field. */
	private static final String[][] SHIPPING_FIELDS = { { "Receiver", "user_shippingName" }, { "Phone", "user_shippingPhone" },
			{ "Province", "user_shippingProvince" }, { "City", "user_shippingCity" }, { "District", "user_shippingDistrict" },
			{ "Address", "user_shippingAddress" }, { "PostCode", "user_shippingCode" } };

	private final Gson gson = new Gson();
	private final JsonObject db;
	private final Map<String, byte[]> uploads = new HashMap<>();
	private int nextId = 100;
	private HttpServer server;

	/** Why a request can't be served; answered as status "1" with this message. */
	static class Fail extends RuntimeException {
		Fail(String message) {
			super(message);
		}
	}

	public StubServer() {
		try (Reader r = new InputStreamReader(StubServer.class.getResourceAsStream("data.json"), StandardCharsets.UTF_8)) {
			db = JsonParser.parseReader(r).getAsJsonObject();
		} catch (IOException e) {
			throw new UncheckedIOException(e);
		}
		for (String kind : new String[] { "orders", "pays", "reports" }) {
			db.add(kind, new JsonArray());
		}
	}

	/** Starts listening on the loopback address; port 0 takes any free port (see getPort()). */
	public synchronized StubServer start(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/", this);
		server.start();
		return this;
	}

	public int getPort() {
		return server.getAddress().getPort();
	}

	public synchronized void stop() {
		if (server != null) {
			server.stop(0);
			server = null;
		}
	}

	public static void main(String[] args) throws IOException {
		StubServer s = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("StubServer: http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + s.getPort() + "/");
	}

	@Override
	public void handle(HttpExchange ex) throws IOException {
		String name = ex.getRequestURI().getPath().substring(1);
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + "/";
		InputStream image = name.startsWith("img/") ? StubServer.class.getResourceAsStream(name) : null;
		byte[] body;
		String type = "application/json; charset=utf-8";
		synchronized (this) {
			if (name.startsWith("upload/") && uploads.containsKey(name)) {
				body = uploads.get(name);
				type = "application/octet-stream";
			} else if (image != null) {
				try (InputStream in = image) {
					body = in.readAllBytes();
				}
				type = "image/png";
			} else {
				JsonObject reply;
				try {
					Request req = new Request(ex);
					reply = answer(name, req, base);
				} catch (RuntimeException e) {
					reply = reply("1", e instanceof Fail ? e.getMessage() : "服务器错误：" + e, null);
				}
				body = gson.toJson(reply).replace(DATA_ADDRESS, base).getBytes(StandardCharsets.UTF_8);
			}
		}
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	private JsonObject answer(String name, Request p, String base) {
		switch (name) {
		case "AppIndexInteface":
			return ok(db.get("index"));
		case "AppUserInfoInteface":
			return ok(db.get("aboutUs"));
		case "AppUser2wmInteface":
			if (!"app".equals(p.need("CodeType"))) throw new Fail("未知的二维码类型");
			return ok(db.get("appCode"));
		case "AppNewsTypeInteface":
			return ok(db.get("newsTypes"));
		case "AppNewsTypeListInteface":
			return page(newest(where("news", "newsTypeId", p.get("TypeID"))), p);
		case "AppNewsMessageInteface":
			return ok(find("news", "newsId", p.need("NewsID"), "新闻"));
		case "AppNewsCommListInteface":
			return comments("news", find("news", "newsId", p.need("NewsID"), "新闻"), "newsId", p);
		case "AppNewsCommInteface":
			return addComment("news", find("news", "newsId", p.need("NewsID"), "新闻"), "newsId", p);
		case "AppWeiBoMessageInteface":
			return page(newest(all("weibo")), p);
		case "WeiBoCommListInterface":
			return comments("weibo", find("weibo", "weiBoId", p.need("WeiboID"), "微博"), "weiBoId", p);
		case "AppWeiBoCommInteface":
			return addComment("weibo", find("weibo", "weiBoId", p.need("WeiboID"), "微博"), "weiBoId", p);
		case "APPWeiXinInterface":
			return page(newest(all("weixin")), p);
		case "APPVideoPalyInterface":
			return page(newest(all("videos")), p);
		case "AppSellMessageListInteface": {
			String t = p.get("TypeID");
			return page(newest(filter("supply", o -> t == null || "1".equals(t) == "1".equals(s(o, "sMessageType")))), p);
		}
		case "AppSellMessageOneInteface":
			return ok(find("supply", "sMessageID", p.need("SupplyID"), "供求信息"));
		case "AppSellMessageCommListInteface":
			return comments("supply", find("supply", "sMessageID", p.need("SupplyID"), "供求信息"), "sMessageID", p);
		case "AppSellMessageCommInteface":
			return addComment("supply", find("supply", "sMessageID", p.need("SupplyID"), "供求信息"), "sMessageID", p);
		case "AppSellReportInteface": {
			find("supply", "sMessageID", p.need("SupplyID"), "供求信息");
			String account = p.get("AccountID") == null ? "" : p.get("AccountID");
			if (!account.isEmpty()) user(account);
			db.getAsJsonArray("reports").add(obj("sMessageID", p.get("SupplyID"), "accountID", account, "reportTime", "" + System.currentTimeMillis()));
			return reply("0", "举报成功，我们会尽快处理", null);
		}
		case "AppSellMessagePublishInteface": {
			JsonObject u = user(p.need("AccountID"));
			JsonObject m = obj("sMessageID", newId(), "sMessageType", p.need("TypeID"), "accountID", s(u, "user_id"),
					"accountUserLinkName", displayName(u), "sMessageTitle", p.need("Title"), "sMessageContent", p.need("Content"),
					"sMessageContact", p.get("Contact"), "sMessageAddTime", "" + System.currentTimeMillis());
			db.getAsJsonArray("supply").add(m);
			return reply("0", "发布成功", m);
		}
		case "AppProductMDInteface":
			return ok(toArray(where("categories", "parentId", "")));
		case "AppProductMDTypeInteface":
		case "AppProductMDTypeThreeInteface":
		case "AppProductMDTypeFourInteface":
		case "AppProductMDTypeFiveInteface":
			return ok(children("categories", "categoryId", "parentId", p.need("CategoryID"), "分类"));
		case "AppProductMDTypePListInteface": {
			String t = p.get("TypeID"), sub = p.get("SubTypeID");
			return page(newest(filter("products", o -> (empty(t) || t.equals(s(o, "productTypeOne"))) && (empty(sub) || sub.equals(s(o, "productTypeTwo"))))), p);
		}
		case "AppProductMDTypePMessageInteface":
			return ok(find("products", "productID", p.need("ProductID"), "产品"));
		case "AppProductSearchInteface": {
			String k = p.need("KeyWord");
			List<JsonObject> found = newest(filter("products", o -> s(o, "productName").contains(k) || s(o, "productDesc").contains(k)));
			if (found.isEmpty()) throw new Fail("没有找到相关产品");
			return page(found, p);
		}
		case "AppAccountProductCommListInteface":
			return comments("product", find("products", "productID", p.need("ProductID"), "产品"), "productID", p);
		case "AppAccountProductCommInteface":
			return addComment("product", find("products", "productID", p.need("ProductID"), "产品"), "productID", p);
		case "AppAccountProductListInteface":
			return ok(toArray(newest(where("products", "accountID", s(user(p.need("AccountID")), "user_id")))));
		case "AppAddAccountProductInteface": {
			JsonObject u = user(p.need("AccountID"));
			List<String> images = p.all("Images");
			JsonObject product = obj("productID", newId(), "accountID", s(u, "user_id"), "productTypeOne", p.need("TypeOne"),
					"productTypeTwo", p.get("TypeTwo"), "productTypeThree", p.get("TypeThree"), "productName", p.need("Title"),
					"productDesc", p.get("Description"), "productPrice", p.get("Price"), "productUnit", p.get("Unit"),
					"productContact", p.get("Contact"), "productDisTop", "0", "productImage", images.isEmpty() ? "" : images.get(0));
			product.add("productImages", gson.toJsonTree(images));
			db.getAsJsonArray("products").add(product);
			return reply("0", "发布成功", product);
		}
		case "AppAccountTypeInteface":
			return ok(db.get("companyTypes"));
		case "AppAccountTypeListInteface":
			return page(publicUsers(where("users", "cTypeId", p.need("TypeID"))), p);
		case "AppAccountTypeListMessageInteface":
			return ok(publicUser(user(p.need("AccountID"))));
		case "AppModAccountInteface": {
			JsonObject u = user(p.need("AccountID"));
			boolean changed = false;
			for (String[] f : ACCOUNT_FIELDS) {
				String v = p.get(f[0]);
				if (v == null) continue;
				if (f[0].equals("TypeID")) find("companyTypes", "cTypeId", v, "企业类型");
				u.addProperty(f[1], v);
				changed = true;
			}
			if (!changed) throw new Fail("缺少修改内容");
			return reply("0", "修改成功", publicUser(u));
		}
		case "AppAccountPwdUpdateInteface": {
			JsonObject u = user(p.need("AccountID"));
			if (!s(u, "user_pwd").equals(p.need("OldPassword"))) throw new Fail("原密码错误");
			u.addProperty("user_pwd", p.need("NewPassword"));
			return reply("0", "密码修改成功", null);
		}
		case "PayLoginInterface": {
			JsonObject u = first(where("users", "user_account", p.need("UserName")));
			if (u == null || !s(u, "user_pwd").equals(p.need("Password"))) throw new Fail("账号或密码错误");
			return reply("0", "登录成功", publicUser(u));
		}
		case "PayRegisterInterface": {
			String account = p.need("UserName");
			if (first(where("users", "user_account", account)) != null) throw new Fail("该账号已被注册");
			JsonObject u = obj("user_id", newId(), "user_account", account, "user_pwd", p.need("Password"), "user_realName", p.get("RealName"),
					"user_mobile", p.get("Mobile"), "cTypeId", "", "accountUserName", account, "accountUserIsDisTop", "0",
					"user_shippingName", p.get("RealName"), "user_shippingPhone", p.get("Mobile"), "user_shippingAddress", p.get("Address"),
					"user_shippingCode", p.get("PostCode"));
			db.getAsJsonArray("users").add(u);
			return reply("0", "注册成功", obj("user_id", s(u, "user_id"), "user_account", account));
		}
		case "PayQueryUserInterface":
			return ok(publicUser(user(p.need("UserID"))));
		case "PayUserUpdateInterface": {
			JsonObject u = user(p.need("UserID"));
			p.need("Receiver");
			p.need("Phone");
			p.need("Address");
			for (String[] f : SHIPPING_FIELDS) {
				if (p.get(f[0]) != null) u.addProperty(f[1], p.get(f[0]));
			}
			return reply("0", "收货信息已保存", publicUser(u));
		}
		case "PayQrGoodsTypeOneInterface":
			return ok(toArray(where("goodsTypes", "productType_parentId", "0")));
		case "PayQrGoodsTypeTwoInterface":
		case "PayQrGoodsTypeThreeInterface":
			return ok(children("goodsTypes", "productType_id", "productType_parentId", p.need("ParentID"), "商品分类"));
		case "PayQueryGoodsInterface": {
			String level = p.get("TypeLevel"), type = p.get("TypeID"), shop = p.get("ShopID"), kind = p.get("Kind");
			int lv = empty(level) ? -1 : Arrays.asList("1", "2", "3").indexOf(level);
			if (!empty(level) && lv < 0) throw new Fail("分类级别有误：" + level);
			String typeField = lv < 0 ? null : new String[] { "goods_typeOne", "goods_typeTwo", "goods_typeThree" }[lv];
			return page(filter("goods", o -> (empty(kind) || kind.equals(s(o, "goods_kind"))) && (empty(shop) || shop.equals(s(o, "goods_shopID")))
					&& (typeField == null || empty(type) || type.equals(s(o, typeField)))), p);
		}
		case "PayQueryShopsInterface": {
			String type = p.need("Type"), key = p.get("KeyWord");
			if ("2".equals(type)) return ok(find("shops", "shop_id", key, "商家"));
			if (!"1".equals(type)) throw new Fail("未知的查询类型");
			return page(filter("shops", o -> empty(key) || s(o, "shop_Name").contains(key)), p);
		}
		case "PayCreateOrderInterface": {
			JsonObject u = user(p.need("UserID"));
			JsonObject g = find("goods", "goods_id", p.need("GoodsID"), "商品");
			int num;
			try {
				num = Integer.parseInt(p.need("Quantity"));
			} catch (NumberFormatException e) {
				num = 0;
			}
			if (num < 1) throw new Fail("购买数量有误");
			String postage = empty(s(g, "goods_postage")) ? "0" : s(g, "goods_postage");
			String total = String.format(Locale.US, "%.2f", num * Double.parseDouble(s(g, "goods_preferential")) + Double.parseDouble(postage));
			JsonObject order = obj("order_id", newId(), "user_id", s(u, "user_id"), "goods_id", s(g, "goods_id"), "goods_num", "" + num,
					"order_price", total, "order_status", "1", "order_remark", p.get("Remark"),
					"order_addTime", "/Date(" + System.currentTimeMillis() + ")/", "goods_postage", postage);
			for (String k : new String[] { "goods_name", "goods_introduce", "goods_picture", "goods_preferential" }) {
				order.addProperty(k, s(g, k));
			}
			for (String[] f : SHIPPING_FIELDS) {
				order.addProperty(f[1], s(u, f[1]));
			}
			db.getAsJsonArray("orders").add(order);
			JsonArray data = new JsonArray();
			data.add(g);
			data.add(publicUser(u));
			data.add(order);
			return reply("0", "订单已提交", data);
		}
		case "PayQueryOrderInterface":
			return page(newest(where("orders", "user_id", s(user(p.need("UserID")), "user_id"))), p);
		case "PayOrderInterface": {
			JsonObject order = find("orders", "order_id", p.need("OrderID"), "订单");
			String payType = p.need("PayType");
			if (!Arrays.asList("1", "2", "3").contains(payType)) throw new Fail("未知的支付方式：" + payType);
			if ("0".equals(s(order, "order_status"))) throw new Fail("订单已支付");
			String sn = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date()) + newId();
			db.getAsJsonArray("pays").add(obj("callpay_snID", sn, "order_id", s(order, "order_id"), "payType", payType));
			return reply("0", "请完成支付", obj("callpay_snID", sn));
		}
		case UPLOAD_INTERFACE: {
			JsonObject u = user(p.need("AccountID"));
			Request.Part image = p.files.get("Image");
			if (image == null) throw new Fail("缺少图片");
			String file = "upload/" + newId() + (image.name.contains(".") ? image.name.substring(image.name.lastIndexOf('.')) : "");
			uploads.put(file, image.bytes);
			u.addProperty("userImage", base + file);
			return reply("0", "上传成功", obj("imageUrl", base + file));
		}
		default:
			throw new Fail("未知接口：" + name);
		}
	}

	// ---- replies ----

	private static JsonObject reply(String status, String message, JsonElement data) {
		JsonObject r = new JsonObject();
		r.addProperty("status", status);
		r.addProperty("message", message);
		if (data != null) r.add("data", data);
		return r;
	}

	private static JsonObject ok(JsonElement data) {
		return reply("0", "成功", data);
	}

	/** The requested page ("Page", 1-based) of the list, PAGE_SIZE items; "dataCount" holds the list's size. */
	private static JsonObject page(List<JsonObject> list, Request p) {
		int page;
		try {
			page = Math.max(1, Integer.parseInt(p.get("Page")));
		} catch (NumberFormatException e) {
			page = 1;
		}
		int from = Math.min(list.size(), (page - 1) * PAGE_SIZE);
		JsonObject r = ok(toArray(list.subList(from, Math.min(list.size(), from + PAGE_SIZE))));
		r.addProperty("dataCount", "" + list.size());
		return r;
	}

	private JsonObject comments(String kind, JsonObject target, String idField, Request p) {
		return page(newest(filter("comments", o -> kind.equals(s(o, "kind")) && s(target, idField).equals(s(o, "targetId")))), p);
	}

	private JsonObject addComment(String kind, JsonObject target, String idField, Request p) {
		String author = p.get("Author") == null ? "" : p.get("Author");
		JsonObject c = obj("kind", kind, "targetId", s(target, idField), "accountID", author, "commentText", p.need("Content"),
				"commentAddTime", "/Date(" + System.currentTimeMillis() + ")/");
		if (!author.isEmpty()) {
			JsonObject u = user(author);
			c.addProperty("accountUserName", s(u, "user_account"));
			c.addProperty("accountUserImage", s(u, "userImage"));
		}
		db.getAsJsonArray("comments").add(c);
		return reply("0", "评论成功", c);
	}

	// ---- data ----

	private List<JsonObject> all(String kind) {
		return filter(kind, o -> true);
	}

	private List<JsonObject> filter(String kind, Predicate<JsonObject> test) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonElement e : db.getAsJsonArray(kind)) {
			if (test.test(e.getAsJsonObject())) list.add(e.getAsJsonObject());
		}
		return list;
	}

	/** Items whose field equals value; a null value (field not sent) matches all. */
	private List<JsonObject> where(String kind, String field, String value) {
		return filter(kind, o -> value == null || value.equals(s(o, field)));
	}

	/** The items whose parent is the item with this id; an unknown id fails. */
	private JsonArray children(String kind, String idField, String parentField, String id, String what) {
		find(kind, idField, id, what);
		return toArray(where(kind, parentField, id));
	}

	private JsonObject find(String kind, String field, String value, String what) {
		JsonObject o = value == null ? null : first(where(kind, field, value));
		if (o == null) throw new Fail(what + "不存在：" + value);
		return o;
	}

	private JsonObject user(String id) {
		return find("users", "user_id", id, "用户");
	}

	/** The list newest first: the data and new items are kept oldest first. */
	private static List<JsonObject> newest(List<JsonObject> list) {
		Collections.reverse(list);
		return list;
	}

	private static JsonObject first(List<JsonObject> list) {
		return list.isEmpty() ? null : list.get(0);
	}

	/** An account as the replies show it: every Company/AccountInfo field present, no password. */
	private static JsonObject publicUser(JsonObject u) {
		JsonObject c = u.deepCopy();
		c.remove("user_pwd");
		for (String k : new String[] { "accountUserName", "userCompanyLogo", "userLinkAddress", "userLinkMobileNum", "userLinkTelNum" }) {
			if (!c.has(k)) c.addProperty(k, "");
		}
		if (!c.has("accountUserIsDisTop")) c.addProperty("accountUserIsDisTop", "0");
		for (String[] f : SHIPPING_FIELDS) {
			if (!c.has(f[1])) c.addProperty(f[1], "");
		}
		return c;
	}

	private static List<JsonObject> publicUsers(List<JsonObject> users) {
		List<JsonObject> list = new ArrayList<>();
		for (JsonObject u : users) list.add(publicUser(u));
		return list;
	}

	private static String displayName(JsonObject u) {
		return empty(s(u, "accountUserName")) ? s(u, "user_account") : s(u, "accountUserName");
	}

	private static JsonArray toArray(List<JsonObject> list) {
		JsonArray a = new JsonArray();
		for (JsonObject o : list) a.add(o);
		return a;
	}

	/** An object of string fields: key, value, key, value, ...; null values are left out. */
	private static JsonObject obj(String... kv) {
		JsonObject o = new JsonObject();
		for (int i = 0; i < kv.length; i += 2) {
			if (kv[i + 1] != null) o.addProperty(kv[i], kv[i + 1]);
		}
		return o;
	}

	private String newId() {
		return "" + nextId++;
	}

	static String s(JsonObject o, String k) {
		return o.has(k) && !o.get(k).isJsonNull() ? o.get(k).getAsString() : "";
	}

	static boolean empty(String v) {
		return v == null || v.isEmpty();
	}

	// ---- requests ----

	/** A request's fields: the query string, then a form or multipart body; multipart files apart. */
	static class Request {
		static class Part {
			String name;
			byte[] bytes;
		}

		final Map<String, List<String>> fields = new LinkedHashMap<>();
		final Map<String, Part> files = new HashMap<>();

		Request(HttpExchange ex) throws IOException {
			parseForm(ex.getRequestURI().getRawQuery());
			byte[] body = ex.getRequestBody().readAllBytes();
			String type = ex.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
			} else if (body.length > 0) {
				parseForm(new String(body, StandardCharsets.UTF_8));
			}
		}

		private void parseForm(String form) {
			if (form == null) return;
			for (String pair : form.split("&")) {
				if (pair.isEmpty()) continue;
				int eq = pair.indexOf('=');
				add(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
			}
		}

		/** Splits the body at the boundary; a part with a filename is a file, others are fields. */
		private void parseMultipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			String[] parts = text.split("--" + Pattern.quote(boundary));
			for (int i = 0; i < parts.length; i++) {
				int headEnd = parts[i].indexOf("\r\n\r\n");
				if (headEnd < 0) continue;
				String head = parts[i].substring(0, headEnd);
				String content = parts[i].substring(headEnd + 4);
				// The line break before a boundary is not content; the 1.4.3 client ends the body
				// right after the last part, with no closing boundary.
				if (i < parts.length - 1 && content.endsWith("\r\n")) content = content.substring(0, content.length() - 2);
				String name = attr(head, "name");
				if (name == null) continue;
				String fileName = attr(head, "filename");
				if (fileName != null) {
					Part f = new Part();
					f.name = fileName;
					f.bytes = content.getBytes(StandardCharsets.ISO_8859_1);
					files.put(name, f);
				} else {
					add(name, new String(content.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}

		private static String attr(String head, String attr) {
			Matcher m = Pattern.compile("[; ]" + attr + "=\"([^\"]*)\"").matcher(head);
			return m.find() ? m.group(1) : null;
		}

		private static String decode(String s) {
			return URLDecoder.decode(s, StandardCharsets.UTF_8);
		}

		private void add(String key, String value) {
			fields.computeIfAbsent(key.endsWith("[]") ? key.substring(0, key.length() - 2) : key, k -> new ArrayList<>()).add(value);
		}

		/** The field's value; null when it was not sent. */
		String get(String key) {
			List<String> v = fields.get(key);
			return v == null ? null : v.get(0);
		}

		List<String> all(String key) {
			return fields.getOrDefault(key, new ArrayList<>());
		}

		/** The field's value; a missing or empty field fails the request. */
		String need(String key) {
			String v = get(key);
			if (empty(v)) throw new Fail("缺少参数：" + key);
			return v;
		}
	}
}
