/*
 * Adds OldPassword and NewPassword to the wrapped builder's params, both as the plain strings
 * given, old first.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class ModifyPwdParamDecor extends ParamDecor {
	public ModifyPwdParamDecor(String oldPassword, String newPassword, BaseParamBuilder builder) {
		super(builder, "OldPassword", oldPassword, "NewPassword", newPassword);
	}
}
