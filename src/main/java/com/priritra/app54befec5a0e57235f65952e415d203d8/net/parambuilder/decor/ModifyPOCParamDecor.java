/*
 * Adds the POC field, set to the given value, to the params the wrapped builder returns.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class ModifyPOCParamDecor extends ParamDecor {
	public ModifyPOCParamDecor(String poc, BaseParamBuilder builder) {
		super(builder, "POC", poc);
	}
}
