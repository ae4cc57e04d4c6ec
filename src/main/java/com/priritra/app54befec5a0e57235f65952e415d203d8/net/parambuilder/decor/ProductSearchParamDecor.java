/*
 * Adds the search keyword under KeyWord, with a capital W, to the wrapped builder's params.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class ProductSearchParamDecor extends ParamDecor {
	public ProductSearchParamDecor(String keyword, BaseParamBuilder builder) {
		super(builder, "KeyWord", keyword);
	}
}
