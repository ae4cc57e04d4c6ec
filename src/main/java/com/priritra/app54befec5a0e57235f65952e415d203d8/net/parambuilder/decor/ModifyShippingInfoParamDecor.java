/*
 * Adds seven shipping fields to the wrapped builder's params: Phone, Receiver, Province, City,
 * District, Address and PostCode. They follow the constructor's argument order after the builder.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class ModifyShippingInfoParamDecor extends ParamDecor {
	public ModifyShippingInfoParamDecor(BaseParamBuilder builder, String phone, String receiver, String province, String city, String district, String address, String postCode) {
		super(builder, "Phone", phone, "Receiver", receiver, "Province", province, "City", city, "District", district, "Address", address, "PostCode", postCode);
	}
}
