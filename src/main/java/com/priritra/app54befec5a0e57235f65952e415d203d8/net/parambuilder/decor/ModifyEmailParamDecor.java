/*
 * Adds Email, with the given address, to the wrapped builder's params; no format check is made.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class ModifyEmailParamDecor extends ParamDecor {
	public ModifyEmailParamDecor(String email, BaseParamBuilder builder) {
		super(builder, "Email", email);
	}
}
