/*
 * Adds a product's eight text fields, Title through Contact, as shared key-value pairs. It then
 * adds the image list as one Images entry that holds a fresh copy of the list.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.loopj.android.http.RequestParams;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

import java.util.ArrayList;
import java.util.List;

/** The images go as one "Images" field per image. */
public class PublishProductParamDecor extends ParamDecor {
	/**
	 * Only the reference is kept, so changes the caller makes to the list before buildParam are
	 * sent.
	 */
	private final List<String> mImages;

	public PublishProductParamDecor(String title, String price, String unit, String typeOne, String typeTwo, String typeThree, String description, String contact, List<String> images, BaseParamBuilder builder) {
		super(builder, "Title", title, "Price", price, "Unit", unit, "TypeOne", typeOne, "TypeTwo", typeTwo, "TypeThree", typeThree, "Description", description, "Contact", contact);
		mImages = images;
	}

	@Override
	public RequestParams buildParam() {
		RequestParams params = super.buildParam();
		// The list is copied into a new ArrayList on each build; a null images list would throw at
		// this point.
		params.put("Images", new ArrayList<String>(mImages));
		return params;
	}
}
