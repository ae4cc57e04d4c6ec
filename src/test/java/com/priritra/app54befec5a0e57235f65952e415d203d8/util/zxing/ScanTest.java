/*
 * Drives the scan flow under Robolectric: scan() starts CaptureActivity, takes the camera intent
 * it launches, writes a PNG to the file that intent names and hands the result code back. The two
 * tests then check what the capture screen starts next, and scanShowsResult also checks what
 * ScanResultActivity shows and where its right button leads.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.util.zxing;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.priritra.app54befec5a0e57235f65952e415d203d8.AppTest;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.ScanResultActivity;

import org.junit.Test;
import org.robolectric.annotation.GraphicsMode;

import java.io.ByteArrayOutputStream;
import java.nio.file.Files;
import java.nio.file.Paths;

/**
 * Native graphics mode gives real pixels and real PNG encoding, which the photo file and the
 * capture screen's decoding both need.
 */
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ScanTest extends AppTest {

	/** Starts the scan screen, has the camera write a photo (a QR code of text, or blank for null) and answer with the result code. */
	private static CaptureActivity scan(String text, int resultCode) throws Exception {
		CaptureActivity cap = start(CaptureActivity.class);
		Intent camera = next(cap);
		assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
		// A null text gives a blank 200 by 200 matrix with no bit set, so the photo is all white
		// and holds no code.
		BitMatrix m = text == null ? new BitMatrix(200) : new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, 200, 200);
		Bitmap photo = Bitmap.createBitmap(m.getWidth(), m.getHeight(), Bitmap.Config.ARGB_8888);
		for (int x = 0; x < m.getWidth(); x++) {
			for (int y = 0; y < m.getHeight(); y++) photo.setPixel(x, y, m.get(x, y) ? Color.BLACK : Color.WHITE);
		}
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		photo.compress(Bitmap.CompressFormat.PNG, 100, png);
		// The PNG goes to the path in the camera intent's output extra, where a camera app would
		// save it.
		Files.write(Paths.get(((Uri) camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()), png.toByteArray());
		// The result carries no data intent, so the capture screen has only the written file to
		// read.
		shadowOf(cap).receiveResult(camera, resultCode, null);
		// Both result codes are expected to close the capture screen.
		assertTrue(cap.isFinishing());
		return cap;
	}

	@Test // the photo's code opens the result with its text and picture; a web address (http or https) shows in a WebView
	public void scanShowsResult() throws Exception {
		Intent result = next(scan("Shop No. 42", Activity.RESULT_OK));
		ScanResultActivity r = start(ScanResultActivity.class, result);
		assertEquals("Shop No. 42", textOf(r, R.id.codeInfoText));
		Bitmap shown = ((BitmapDrawable) ((ImageView) r.findViewById(R.id.codeImage)).getDrawable()).getBitmap();
		assertEquals(200, shown.getWidth());
		ScanResultActivity web = null;
		for (String url : new String[] { "https://www.server.example/shop", "http://www.server.example/app.apk" }) {
			web = start(ScanResultActivity.class, new Intent().putExtra(ScanResultActivity.KEY_RESULT, url));
			// The WebView is expected as the second child of the layout's root.
			ViewGroup root = (ViewGroup) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
			assertEquals(url, shadowOf((WebView) root.getChildAt(1)).getLastLoadedUrl());
		}
		// The right button should start a new scan and close this result screen.
		web.findViewById(R.id.btn_right).performClick();
		assertEquals(CaptureActivity.class.getName(), next(web).getComponent().getClassName());
		assertTrue(web.isFinishing());
	}

	@Test // a photo without a code shows the toast; a cancelled photo just closes; neither opens a result
	public void noCodeOrCancelled() throws Exception {
		assertNull(next(scan(null, Activity.RESULT_OK)));
		assertEquals("没有识别到二维码，请重新扫描", toast());
		// A valid code is written here too, so this shows that a cancelled result ignores the
		// file.
		assertNull(next(scan("Shop No. 42", Activity.RESULT_CANCELED)));
	}
}
