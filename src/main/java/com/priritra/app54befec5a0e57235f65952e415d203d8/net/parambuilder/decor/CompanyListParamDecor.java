/*
 * Adds TypeID, set to the given company type id, to the params of the wrapped builder.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class CompanyListParamDecor extends ParamDecor {
	public CompanyListParamDecor(String typeId, BaseParamBuilder builder) {
		super(builder, "TypeID", typeId);
	}
}
