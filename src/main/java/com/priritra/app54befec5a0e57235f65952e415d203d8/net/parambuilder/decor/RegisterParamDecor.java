/*
 * Adds six sign-up fields to the wrapped builder's params: UserName, Password, RealName, Mobile,
 * Address and PostCode. Here the builder is the constructor's first argument.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class RegisterParamDecor extends ParamDecor {
	public RegisterParamDecor(BaseParamBuilder builder, String userName, String password, String realName, String mobile, String address, String postCode) {
		super(builder, "UserName", userName, "Password", password, "RealName", realName, "Mobile", mobile, "Address", address, "PostCode", postCode);
	}
}
