/*
 * Adds Tel, holding the given telephone number, to the params the wrapped builder returns.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class ModifyTelParamDecor extends ParamDecor {
	public ModifyTelParamDecor(String tel, BaseParamBuilder builder) {
		super(builder, "Tel", tel);
	}
}
