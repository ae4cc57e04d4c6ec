/*
 * Adds TypeID and SubTypeID to the wrapped builder's params; the constructor takes the type id
 * first, then the sub-type id.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class ProductListParamDecor extends ParamDecor {
	public ProductListParamDecor(String typeId, String subTypeId, BaseParamBuilder builder) {
		super(builder, "TypeID", typeId, "SubTypeID", subTypeId);
	}
}
