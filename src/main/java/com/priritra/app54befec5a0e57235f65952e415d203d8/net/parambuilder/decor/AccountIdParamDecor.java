/*
 * Adds AccountID, set to the given account id, to the params the wrapped builder builds.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class AccountIdParamDecor extends ParamDecor {
	public AccountIdParamDecor(String accountId, BaseParamBuilder builder) {
		super(builder, "AccountID", accountId);
	}
}
