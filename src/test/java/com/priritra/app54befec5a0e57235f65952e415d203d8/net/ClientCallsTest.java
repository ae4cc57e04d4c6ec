/*
 * Calls AppModelHttpClient's requests directly against the test server and checks the JSON each
 * returns; where a call writes, a later read must show the change. call turns the asynchronous
 * handler into a return value by storing the reply in an array, waiting for it and asserting a
 * status of "0". data and category pick fields out of that reply. Accounts are registered fresh,
 * with nanoTime in their names, so each test sees only what it created.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.View;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.loopj.android.http.AsyncHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.adapter.CompanyListAdapter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.respHandler.SimpleJsonHttpResponseHandler;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.Company;
import com.priritra.app54befec5a0e57235f65952e415d203d8.pojo.CompanyType;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

public class ClientCallsTest extends AppTest {

	/** The reply to the call; a failure fails the test. */
	private static JSONObject call(Consumer<AsyncHttpResponseHandler> request) {
		// A one-element array lets the anonymous handler hand its result out, since captured
		// locals must be effectively final.
		JSONObject[] reply = new JSONObject[1];
		request.accept(new SimpleJsonHttpResponseHandler() {
			@Override
			public void onSuccess(JSONObject response) {
				reply[0] = response;
			}

			@Override
			public void onFailure(Throwable error, String content) {
				// Turns a failed request into a test failure carrying the server's content as its
				// message.
				throw new AssertionError(content, error);
			}
		});
		waitFor(() -> reply[0] != null);
		// The reply's message becomes the assertion text, so a non-0 status reports why.
		assertEquals(reply[0].optString("message"), "0", reply[0].optString("status"));
		return reply[0];
	}

	private static String data(Consumer<AsyncHttpResponseHandler> request, String key) {
		// Reads one field of the reply's data object, e.g. user_id after register.
		return call(request).optJSONObject("data").optString(key);
	}

	private static String newAccount(String name) {
		// Registers with fixed details apart from the name and returns the new account's user_id.
		return data(h -> AppModelHttpClient.register(name, "pw", "测试", "13800000000", "测试路1号", "310000", h), "user_id");
	}

	@Test // publishSupply is then listed by getSupplyList; publishProduct by getAccountProductList
	public void publishSupplyAndProduct() throws Exception {
		String title = "求购测试货品" + System.nanoTime();
		// Page 1 of the supply list is expected to start with the supply just published; joining
		// the strings checks title and link name in one assertion.
		call(h -> AppModelHttpClient.publishSupply("1", title, "急需", "13800000000", "3", h));
		JSONObject first = call(h -> AppModelHttpClient.getSupplyList("1", 1, h)).getJSONArray("data").getJSONObject(0);
		assertEquals(title + "星光KTV", first.getString("sMessageTitle") + first.getString("accountUserLinkName"));
		// A fresh account owns nothing yet, so its product list holds exactly the one published
		// here.
		String account = newAccount("pub" + System.nanoTime());
		call(h -> AppModelHttpClient.publishProduct("羊毛衫", "299", "件", "2", "21", "", "秋冬款", "13800000000",
				Arrays.asList("http://pic.example/a.png", "http://pic.example/b.png"), account, h));
		JSONArray mine = call(h -> AppModelHttpClient.getAccountProductList(account, h)).getJSONArray("data");
		assertEquals(1, mine.length());
		JSONObject p = mine.getJSONObject(0);
		assertEquals("羊毛衫299件21秋冬款", p.getString("productName") + p.getString("productPrice") + p.getString("productUnit")
				+ p.getString("productTypeTwo") + p.getString("productDesc"));
		// Image urls keep their order: the second one sent is at index 1.
		assertEquals("http://pic.example/b.png", p.getJSONArray("productImages").getString(1));
	}

	@Test // uploadImage to AppUploadImageInteface; the answered imageUrl serves the bytes
	public void uploadImage() throws Exception {
		File file = File.createTempFile("head", ".png");
		byte[] bytes = { (byte) 0x89, 'P', 'N', 'G', 0, 1, 2, (byte) 0xff };
		Files.write(file.toPath(), bytes);
		String account = newAccount("img" + System.nanoTime());
		// The fixed bytes, uploaded under the new account and fetched back through the returned
		// url, must come back unchanged.
		String url = data(h -> AppModelHttpClient.uploadImage("AppUploadImageInteface", account, file, h), "imageUrl");
		try (InputStream in = new URL(url).openStream()) {
			assertArrayEquals(bytes, in.readAllBytes());
		}
	}

	@Test // a company account's modify* calls; modifyType then getCompanyList of that type lists it, as CompanyListAdapter shows it; getCompanyTypes
	public void modifyCallsAndCompanyList() throws Exception {
		String name = "co" + System.nanoTime(), account = newAccount(name);
		// Each modify call echoes the stored value under its field name in data.
		assertEquals("13811112222", data(h -> AppModelHttpClient.modifyMobile("13811112222", account, h), "userLinkMobileNum"));
		assertEquals("0571-1234", data(h -> AppModelHttpClient.modifyTel("0571-1234", account, h), "userLinkTelNum"));
		assertEquals("湖滨路2号", data(h -> AppModelHttpClient.modifyAddr("湖滨路2号", account, h), "userLinkAddress"));
		assertEquals("赵六", data(h -> AppModelHttpClient.modifyContact("赵六", account, h), "userLinkName"));
		assertEquals("a@b.cn", data(h -> AppModelHttpClient.modifyEmail("a@b.cn", account, h), "userLinkEmail"));
		assertEquals("经理", data(h -> AppModelHttpClient.modifyPOC("经理", account, h), "userPOC"));
		assertEquals("老字号", data(h -> AppModelHttpClient.modifyCompanyInfo("老字号", account, h), "userCompanyInfo"));
		List<CompanyType> types = Globals.gson.fromJson(call(AppModelHttpClient::getCompanyTypes).getString("data"),
				new TypeToken<List<CompanyType>>() {}.getType());
		// The third company type is used, and its name pins down which type the fixture puts
		// there.
		String type = types.get(2).getcTypeId();
		assertEquals("生活服务", types.get(2).getcTypeName());
		assertEquals(type, data(h -> AppModelHttpClient.modifyType(type, account, h), "cTypeId"));
		CompanyListAdapter adapter = new CompanyListAdapter(RuntimeEnvironment.getApplication());
		adapter.addData(Globals.gson.fromJson(call(h -> AppModelHttpClient.getCompanyList(type, 1, h)).getString("data"),
				new TypeToken<List<Company>>() {}.getType()));
		// The loop has no upper bound and scans rows until the new account's name appears. The
		// description joins mobile, tel and address with newlines.
		for (int i = 0;; i++) {
			View row = adapter.getView(i, null, null);
			if (name.equals(((TextView) row.findViewById(R.id.nameText)).getText().toString())) {
				assertEquals("13811112222\n0571-1234\n湖滨路2号", ((TextView) row.findViewById(R.id.descText)).getText().toString());
				return;
			}
		}
	}

	private static String category(Consumer<AsyncHttpResponseHandler> request, int i) throws Exception {
		return call(request).getJSONArray("data").getJSONObject(i).getString("categoryName");
	}

	@Test // the product category levels (top, L2 to L5) and getAppCodeUrl
	public void categoryLevelsAndAppCode() throws Exception {
		assertEquals("食品", category(AppModelHttpClient::getProductTypes, 0));
		// Each level is asked with the id of a category one level up: 1, then 11, 111 and 1111.
		assertEquals("粮油", category(h -> AppModelHttpClient.getProductCategoryList("1", h), 1));
		assertEquals("绿茶", category(h -> AppModelHttpClient.getProductCategoryL3List("11", h), 1));
		assertEquals("祁门红茶", category(h -> AppModelHttpClient.getProductCategoryL4List("111", h), 0));
		assertEquals("特级", category(h -> AppModelHttpClient.getProductCategoryL5List("1111", h), 0));
		// The app code url is the server url plus img/app_code.png.
		assertEquals(System.getProperty("app.server.url") + "img/app_code.png", data(AppModelHttpClient::getAppCodeUrl, "codeUrl"));
	}

	@Test // SimpleJsonHttpResponseHandler: isStart() holds from start to finish with onStart overridden; a reply that is not JSON reaches onFailure(Throwable, String)
	public void handlerRules() throws Exception {
		// seen[0] and seen[1] record isStart inside onStart and onSuccess; seen[2] marks onFinish
		// and ends the wait.
		boolean[] seen = new boolean[3];
		SimpleJsonHttpResponseHandler h = new SimpleJsonHttpResponseHandler() {
			@Override
			public void onStart() {
				seen[0] = isStart();
			}

			@Override
			public void onSuccess(JSONObject response) {
				seen[1] = isStart();
			}

			@Override
			public void onFinish() {
				seen[2] = true;
			}
		};
		AppModelHttpClient.getCompanyTypes(h);
		waitFor(() -> seen[2]);
		assertTrue(seen[0] && seen[1]);
		// After the request finishes, isStart is false again.
		assertFalse(h.isStart());
		File file = File.createTempFile("note", ".txt");
		Files.write(file.toPath(), "not json".getBytes());
		String account = newAccount("txt" + System.nanoTime());
		String url = data(r -> AppModelHttpClient.uploadImage("AppUploadImageInteface", account, file, r), "imageUrl");
		Object[] failure = new Object[2];
		// The path from upload/ on is passed to get relative to the server url. The file holds
		// plain text rather than JSON, so the handler reaches onFailure.
		BaseHttpClient.get(url.substring(url.indexOf("upload/")), null, new SimpleJsonHttpResponseHandler() {
			@Override
			public void onFailure(Throwable error, String content) {
				failure[0] = error;
				failure[1] = content;
			}
		});
		waitFor(() -> failure[0] != null);
		// For this parse failure the error is set while the content is null.
		assertNull(failure[1]);
		// A JSON error reply (HTTP 500 with a JSON body) is not tested: the server stand-in answers every request with 200.
	}
}
