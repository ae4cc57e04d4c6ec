/*
 * Decodes the image at the "filePath" extra, crops the largest centred square and shows it. On
 * commit, the square is written as JPEG at quality 90 to a new file from
 * CommonUtils.getOutputImageFile under Constants.PHOTO_DIR. The file's path is then returned as
 * "data" with RESULT_OK. A failed decode toasts and closes the screen. A failure to create or
 * write the file toasts and stays on the screen.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.more.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.priritra.app54befec5a0e57235f65952e415d203d8.Constants;
import com.priritra.app54befec5a0e57235f65952e415d203d8.R;
import com.priritra.app54befec5a0e57235f65952e415d203d8.app.base.BaseActivity;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.CommonUtils;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * 裁剪图片："filePath"的图片裁成居中的正方形；确定后保存，以"data"返回其路径（RESULT_OK）
 */
public class CropImageActivity extends BaseActivity implements View.OnClickListener {
	private Bitmap mBitmap;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_crop_image);
		((TextView) findViewById(R.id.tv_title)).setText(R.string.crop_image);
		findViewById(R.id.btn_left).setOnClickListener(this);
		findViewById(R.id.commitBtn).setOnClickListener(this);
		// decodeFile returns null for a missing or undecodable file, and that is handled right
		// below.
		Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("filePath"));
		if (bitmap == null) {
			showShortToast(R.string.select_photo_fail);
			finish();
			return;
		}
		int size = Math.min(bitmap.getWidth(), bitmap.getHeight());
		// Example: for 800x600, size is 600 and the crop starts at x=100, y=0. For 600x800 it
		// starts at x=0, y=100.
		mBitmap = Bitmap.createBitmap(bitmap, (bitmap.getWidth() - size) / 2, (bitmap.getHeight() - size) / 2, size, size);
		((ImageView) findViewById(R.id.cropImage)).setImageBitmap(mBitmap);
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == R.id.commitBtn) {
			File file = CommonUtils.getOutputImageFile(Constants.PHOTO_DIR);
			if (file == null) {
				showShortToast(R.string.fail_to_create_image_file);
				return;
			}
			try (FileOutputStream out = new FileOutputStream(file)) {
				// The try-with-resources block closes the stream even when writing fails.
				mBitmap.compress(Bitmap.CompressFormat.JPEG, 90, out);
			} catch (IOException e) {
				showShortToast(R.string.select_photo_fail);
				return;
			}
			setResult(RESULT_OK, new Intent().putExtra("data", file.getPath()));
		}
		// The back button also ends here with no result set, so the caller gets RESULT_CANCELED.
		finish();
	}
}
