package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.loopj.android.http.RequestParams;
import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

/**
 * Wraps a builder and adds fields to its params: fields are key, value, key, value, ...; a null
 * value is left out.
 */
public abstract class ParamDecor extends BaseParamBuilder {
	private final BaseParamBuilder mBuilder;
	private final String[] mFields;

	protected ParamDecor(BaseParamBuilder builder, String... fields) {
		mBuilder = builder;
		mFields = fields;
	}

	@Override
	public RequestParams buildParam() {
		RequestParams params = mBuilder.buildParam();
		for (int i = 0; i < mFields.length; i += 2) {
			params.put(mFields[i], mFields[i + 1]);
		}
		return params;
	}
}
