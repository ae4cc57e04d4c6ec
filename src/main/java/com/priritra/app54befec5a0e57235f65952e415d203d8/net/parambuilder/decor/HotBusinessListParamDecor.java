/*
 * Adds Type and KeyWord to the wrapped builder's params; the key is spelled KeyWord, with a
 * capital W.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class HotBusinessListParamDecor extends ParamDecor {
	public HotBusinessListParamDecor(BaseParamBuilder builder, String type, String keyword) {
		super(builder, "Type", type, "KeyWord", keyword);
	}
}
