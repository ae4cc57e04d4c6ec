/*
 * Tests the member flows: login, registration with its checks and protocol page, taking or picking
 * a photo and cropping it, editing account info and changing the password. Helpers fill fields in
 * id order, click and wait for a given toast, and pass a finished screen's result back to its
 * starter, since here results do not arrive by themselves. register() builds a fresh account and
 * leaves it logged in, which accountInfo and modifyPassword need before they open
 * AccountInfoActivity.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Globals;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;

public class MemberTest extends AppTest {
	/**
	 * The order matches the values that register passes: account, password, confirmation, name,
	 * mobile, address, postcode.
	 */
	private static final int[] REGISTER_IDS = { R.id.accountEdit, R.id.passwordEdit, R.id.confirmPwdEdit, R.id.nameEdit, R.id.mobileEdit,
			R.id.addrEdit, R.id.postCodeEdit };

	/**
	 * Only as many fields as values are set, so passing fewer values changes the leading fields
	 * and leaves the rest as they were.
	 */
	private static void fill(Activity a, int[] ids, String... values) {
		for (int i = 0; i < values.length; i++) {
			((TextView) a.findViewById(ids[i])).setText(values[i]);
		}
	}

	private static void click(Activity a, int id) {
		a.findViewById(id).performClick();
	}

	/** Clicks and waits for the toast. */
	private static void clickFor(Activity a, int id, String toast) {
		// Clears earlier toasts so that a toast with the same text shown before the click cannot
		// satisfy the wait.
		ShadowToast.reset();
		click(a, id);
		waitFor(() -> toast.equals(toast()));
	}

	private static String newAccount() {
		// nanoTime makes each account new, so registering never gets the "already registered"
		// answer that registerChecks gets on purpose with "zhangsan".
		return "u" + System.nanoTime();
	}

	/** Registers a new member (logged in afterwards) with this password; returns the account. */
	private static String register(String password) {
		String account = newAccount();
		RegisterActivity r = start(RegisterActivity.class);
		fill(r, REGISTER_IDS, account, password, password, "王二", "13700000000", "西湖路1号", "310000");
		// The protocol box must be ticked or commit stops at the protocol check.
		click(r, R.id.read_check);
		click(r, R.id.commitBtn);
		waitFor(r::isFinishing);
		return account;
	}

	private static LoginActivity logIn(String account, String password) {
		// No waiting is done here: callers check either a local toast at once or wait for the
		// screen to finish.
		LoginActivity login = start(LoginActivity.class);
		fill(login, new int[] { R.id.accountEdit, R.id.passwordEdit }, account, password);
		click(login, R.id.loginBtn);
		return login;
	}

	/** The result that a screen started for a result returns to its starter. */
	private static void returnResult(Activity from, Intent request, Activity to) {
		// The result code and intent that the finished screen set are handed to the starter's
		// result callback for the same request intent.
		shadowOf(to).receiveResult(request, shadowOf(from).getResultCode(), shadowOf(from).getResultIntent());
	}

	@Test // login sends the MD5 password and keeps user_id, account and the login flag
	public void login() {
		LoginActivity login = logIn("zhangsan", "123456");
		waitFor(login::isFinishing);
		assertEquals("登录成功", toast());
		assertEquals("1", Globals.preferencesUtils.getMemberUserAccountId());
		assertEquals("zhangsan", Globals.preferencesUtils.getMemberUserAccount());
		assertTrue(Globals.preferencesUtils.isMemberUserLogin());
	}

	@Test // login checks (empty account, empty password), the server's message on a wrong password, a failed request's toast
	public void loginChecks() throws Exception {
		LoginActivity login = logIn("", "123456");
		// The empty-account check happens without a request, so its toast is there right after the
		// click with no waiting.
		assertEquals("请正确输入账号", toast());
		fill(login, new int[] { R.id.accountEdit, R.id.passwordEdit }, "zhangsan", "");
		clickFor(login, R.id.loginBtn, "请输入密码");
		fill(login, new int[] { R.id.passwordEdit }, "654321");
		// "654321" is the wrong password, so the toast is the server's message.
		clickFor(login, R.id.loginBtn, "账号或密码错误");
		System.setProperty("app.server.url", "http://127.0.0.1:1/");
		try {
			clickFor(login, R.id.loginBtn, "登录请求失败");
		} finally {
			startServer();
		}
		// No failure may close the login screen or set the login flag.
		assertFalse(login.isFinishing() || Globals.preferencesUtils.isMemberUserLogin());
	}

	@Test // register from the login screen, the protocol page checks the box, the new member is logged in
	public void register() {
		LoginActivity login = start(LoginActivity.class);
		click(login, R.id.registerText);
		RegisterActivity r = start(RegisterActivity.class, next(login));
		String account = newAccount();
		fill(r, REGISTER_IDS, account, "abcdef", "abcdef", "王二", "13700000000", "西湖路1号", "310000");
		// The protocol link is a ClickableSpan inside the text; calling its onClick is what a tap
		// on the link would do.
		TextView protocolText = r.findViewById(R.id.protocol_txt);
		Spanned spans = (Spanned) protocolText.getText();
		spans.getSpans(0, spans.length(), ClickableSpan.class)[0].onClick(protocolText);
		Intent request = next(r);
		ProtocolActivity protocol = start(ProtocolActivity.class, request);
		// Going back from the protocol page sets the result that ticks the box. read_check is
		// never clicked in this test, yet commit succeeds.
		click(protocol, R.id.btn_left);
		returnResult(protocol, request, r);
		click(r, R.id.commitBtn);
		waitFor(r::isFinishing);
		assertEquals("注册成功", toast());
		assertEquals(account, Globals.preferencesUtils.getMemberUserAccount());
		assertTrue(Globals.preferencesUtils.isMemberUserLogin());
	}

	@Test // registration checks (button off until account and passwords, >= 6 chars, confirmation, protocol), the server's message, a failed request
	public void registerChecks() throws Exception {
		RegisterActivity r = start(RegisterActivity.class);
		// Only account, password and an empty confirmation are filled, so the button stays
		// disabled until the confirmation has text, even a too-short one.
		fill(r, REGISTER_IDS, "zhangsan", "12345", "");
		assertFalse(r.findViewById(R.id.commitBtn).isEnabled());
		fill(r, new int[] { R.id.confirmPwdEdit }, "12345");
		assertTrue(r.findViewById(R.id.commitBtn).isEnabled());
		// The checks run in order: length, then match, then protocol, then the server's answer
		// ("zhangsan" is taken), then the network.
		clickFor(r, R.id.commitBtn, "请输入至少六位密码");
		fill(r, new int[] { R.id.passwordEdit }, "123456");
		clickFor(r, R.id.commitBtn, "两次输入的密码不一致");
		fill(r, new int[] { R.id.confirmPwdEdit }, "123456");
		clickFor(r, R.id.commitBtn, "请先阅读并同意用户服务协议");
		click(r, R.id.read_check);
		clickFor(r, R.id.commitBtn, "该账号已被注册");
		System.setProperty("app.server.url", "http://127.0.0.1:1/");
		try {
			clickFor(r, R.id.commitBtn, "注册请求失败");
		} finally {
			startServer();
		}
		assertFalse(r.isFinishing() || Globals.preferencesUtils.isMemberUserLogin());
	}

	@Test // the member image opens the photo dialog; a taken photo or a picked local one is cropped by CropImageActivity and shown
	@GraphicsMode(GraphicsMode.Mode.NATIVE)
	public void photo() throws Exception {
		// GraphicsMode NATIVE makes bitmaps real, so the JPEG can be written and decoded and its
		// size checked.
		RegisterActivity r = start(RegisterActivity.class);
		click(r, R.id.memberImage);
		// Item 0 is the camera. With external storage not mounted, the app stops with a toast and
		// fires no intent.
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		assertEquals("SD卡不可用", toast());
		ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
		click(r, R.id.memberImage);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
		Intent camera = next(r);
		File photo = new File(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath());
		// Writes a 40×30 JPEG to the file the camera intent names, as the camera would, before
		// reporting RESULT_OK with no data.
		try (FileOutputStream out = new FileOutputStream(photo)) {
			Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 90, out);
		}
		shadowOf(r).receiveResult(camera, Activity.RESULT_OK, null);
		Intent cropRequest = next(r);
		CropImageActivity crop = start(CropImageActivity.class, cropRequest);
		Bitmap square = ((BitmapDrawable) ((ImageView) crop.findViewById(R.id.cropImage)).getDrawable()).getBitmap();
		// The crop view shows a square whose side is the shorter one, min(40, 30) = 30.
		assertEquals(30, square.getWidth());
		assertEquals(30, square.getHeight());
		click(crop, R.id.commitBtn);
		// Commit writes the cropped image to a file and returns its path in the "data" extra; the
		// file must not be empty.
		assertTrue(new File(shadowOf(crop).getResultIntent().getStringExtra("data")).length() > 0);
		ShadowToast.reset();
		returnResult(crop, cropRequest, r);
		// No toast means the crop result was accepted quietly.
		assertNull(toast());
		assertEquals(30, ((BitmapDrawable) ((ImageView) r.findViewById(R.id.memberImage)).getDrawable()).getBitmap().getWidth());
		click(r, R.id.memberImage);
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
		Intent pick = next(r);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
		// Item 1 picks content. A remote URI is refused with a toast, while a file URI leads to a
		// new intent carrying its path in "filePath".
		shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.parse("http://www.server.example/a.jpg")));
		assertEquals("不是本地文件", toast());
		shadowOf(r).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(photo)));
		assertEquals(photo.getPath(), next(r).getStringExtra("filePath"));
	}

	@Test // account info, shipping info edited (RESULT_OK reloads it), company type picked and sent
	public void accountInfo() {
		String account = register("abcdef");
		AccountInfoActivity info = start(AccountInfoActivity.class);
		assertEquals("账号：" + account, textOf(info, R.id.accountText));
		// Receiver and phone come from registration and load asynchronously, hence the wait.
		waitFor(() -> "收货人：王二  13700000000".equals(textOf(info, R.id.nameTelText)));
		click(info, R.id.shippingInfoBar);
		Intent request = next(info);
		ModifyShippingInfoActivity shipping = start(ModifyShippingInfoActivity.class, request);
		fill(shipping, new int[] { R.id.receiverEdit, R.id.phoneEdit, R.id.addrEdit }, "赵六", "13600000000", "北山路2号");
		click(shipping, R.id.commitBtn);
		waitFor(shipping::isFinishing);
		// The result from the shipping screen makes AccountInfoActivity load the info again, which
		// is why the new name shows up.
		returnResult(shipping, request, info);
		waitFor(() -> "收货人：赵六  13600000000".equals(textOf(info, R.id.nameTelText)));
		// The postcode 310000 is still the one from registration; the shipping form has no
		// postcode field.
		assertEquals("地址：北山路2号  邮编：310000", textOf(info, R.id.addrCodeText));
		click(info, R.id.modifyTypeBtn);
		ModifyTypeActivity type = start(ModifyTypeActivity.class, next(info));
		waitFor(() -> "餐饮美食".equals(textOf(type, R.id.typeText)));
		click(type, R.id.typeText);
		// Item 2 of the type dialog is "生活服务", replacing the loaded "餐饮美食".
		shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(2);
		assertEquals("生活服务", textOf(type, R.id.typeText));
		clickFor(type, R.id.btn_right, "修改成功");
		assertEquals(AccountInfoActivity.class.getName(), next(type).getComponent().getClassName());
	}

	@Test // password checks (>= 6 chars, confirmation equal), the server's message on a wrong old one; then the new password logs in
	public void modifyPassword() {
		String account = register("abcdef");
		AccountInfoActivity info = start(AccountInfoActivity.class);
		click(info, R.id.modifyPwdBtn);
		ModifyPasswordActivity pwd = start(ModifyPasswordActivity.class, next(info));
		int[] ids = { R.id.oldPwdEdit, R.id.passwordEdit, R.id.confirmPwdEdit };
		// The checks run in order: length first, then equal confirmation, then the old password on
		// the server.
		fill(pwd, ids, "abcdef", "12345", "12345");
		clickFor(pwd, R.id.commitBtn, "请输入至少六位密码");
		fill(pwd, ids, "abcdef", "123456", "123465");
		clickFor(pwd, R.id.commitBtn, "两次输入的密码不一致");
		fill(pwd, ids, "abcdeg", "123456", "123456");
		clickFor(pwd, R.id.commitBtn, "原密码错误");
		// Only the old password is reset to the right one; the new "123456" pair from the line
		// before stays in place.
		fill(pwd, ids, "abcdef");
		clickFor(pwd, R.id.commitBtn, "密码修改成功");
		assertTrue(pwd.isFinishing());
		// Clearing the flag lets the login screen run again, and logging in with "123456" proves
		// that the change reached the server.
		Globals.preferencesUtils.setMemberUserLogin(false);
		LoginActivity login = logIn(account, "123456");
		waitFor(login::isFinishing);
		assertEquals(account, Globals.preferencesUtils.getMemberUserAccount());
	}
}
