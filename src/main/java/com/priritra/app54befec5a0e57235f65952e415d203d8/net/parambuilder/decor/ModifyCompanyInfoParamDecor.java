/*
 * Adds CompanyInfo, holding the given company info text, to the params that the wrapped builder
 * produces.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class ModifyCompanyInfoParamDecor extends ParamDecor {
	public ModifyCompanyInfoParamDecor(String companyInfo, BaseParamBuilder builder) {
		super(builder, "CompanyInfo", companyInfo);
	}
}
