/*
 * Adds ProductID, set to the given product's id, to the wrapped builder's params.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class ProductDetailsParamDecor extends ParamDecor {
	public ProductDetailsParamDecor(String productId, BaseParamBuilder builder) {
		super(builder, "ProductID", productId);
	}
}
