/*
 * Scans a code from a photo. On creation it reserves a new jpg file under the photo folder and
 * asks a camera app to write into it, and when that activity returns it decodes the file with
 * zxing. A decoded text opens the scan result screen, and the bitmap is handed over through a
 * static field of ScanResultActivity. When no code is found it shows a toast instead. The screen
 * finishes after any result, and at once if the image file can't be made.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.util.zxing;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.MultiFormatReader;
import com.google.zxing.NotFoundException;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.priritra.app54befec5a0e57235f65952e415d203d8.Constants;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.ActivityJumper;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity.ScanResultActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;

import java.io.File;

/**
 * 扫一扫：相机应用拍下照片，zxing识别其中的条码；识别到就打开ScanResultActivity
 */
public class CaptureActivity extends BaseActivity implements View.OnClickListener {
	/**
	 * Set in onCreate before the photo request; if it is null there, the screen closes before any
	 * request is made.
	 */
	private File mImageFile;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_capture);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.code_scan);
		findViewById(R.id.btn_left).setOnClickListener(this);
		mImageFile = CommonUtils.getOutputImageFile(Constants.PHOTO_DIR);
		if (mImageFile == null) {
			showShortToast(R.string.fail_to_create_image_file);
			finish();
			return;
		}
		ActivityJumper.jumpToTakePhoto(this, mImageFile, 0);
	}

	@Override
	public void onClick(View v) {
		finish();
	}

	/** The photo is back: a code found opens its result, otherwise a toast; either way this screen closes. */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A cancelled photo skips decoding but still reaches the finish below.
		if (RESULT_OK == resultCode) {
			Bitmap bitmap = BitmapFactory.decodeFile(mImageFile.getPath());
			String text = bitmap == null ? null : decode(bitmap);
			if (text != null) {
				// Set before the jump so that the result screen can show the picture; it is a
				// static field, so it stays set after this screen closes.
				ScanResultActivity.bitmap = bitmap;
				ActivityJumper.jumpToScanResultActivity(this, text);
			} else {
				showShortToast(R.string.no_code_found);
			}
		}
		finish();
	}

	private static String decode(Bitmap bitmap) {
		int width = bitmap.getWidth();
		int height = bitmap.getHeight();
		// One int per pixel, so a 4000x3000 photo needs 12,000,000 ints (48 MB) here.
		int[] pixels = new int[width * height];
		bitmap.getPixels(pixels, 0, width, 0, 0, width, height);
		try {
			// NotFoundException means no code was found in the image; it becomes null, which the
			// caller turns into the no_code_found toast.
			return new MultiFormatReader().decode(new BinaryBitmap(new HybridBinarizer(
					new RGBLuminanceSource(width, height, pixels)))).getText();
		} catch (NotFoundException e) {
			return null;
		}
	}
}
