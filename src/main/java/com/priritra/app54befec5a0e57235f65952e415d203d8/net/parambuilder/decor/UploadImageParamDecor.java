/*
 * Adds an image file under the key Image on top of the wrapped builder's params.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.loopj.android.http.RequestParams;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;
import com.priritra.app54befec5a0e57235f65952e415d203d8.util.LogUtil;

import java.io.File;
import java.io.FileNotFoundException;

/** The image file goes as the multipart part "Image". */
public class UploadImageParamDecor extends ParamDecor {
	private final File mImageFile;

	public UploadImageParamDecor(File imageFile, BaseParamBuilder builder) {
		// No key-value fields are passed, so the shared loop adds nothing and only the file is
		// added here.
		super(builder);
		mImageFile = imageFile;
	}

	@Override
	public RequestParams buildParam() {
		RequestParams params = super.buildParam();
		// If the file cannot be found, the error is logged and the params go out without Image;
		// the method still returns them.
		try {
			params.put("Image", mImageFile);
		} catch (FileNotFoundException e) {
			LogUtil.error("UploadImageParamDecor", e.toString());
		}
		return params;
	}
}
