/*
 * Adds UserName and Password to the wrapped builder's params; the password goes as the plain
 * string it is given.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class LoginParamDecor extends ParamDecor {
	public LoginParamDecor(String userName, String password, BaseParamBuilder builder) {
		super(builder, "UserName", userName, "Password", password);
	}
}
