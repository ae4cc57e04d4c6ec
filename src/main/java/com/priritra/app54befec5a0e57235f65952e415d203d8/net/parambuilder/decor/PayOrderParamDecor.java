/*
 * Adds OrderID and PayType to the wrapped builder's params, both passed through as the caller's
 * strings.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class PayOrderParamDecor extends ParamDecor {
	public PayOrderParamDecor(BaseParamBuilder builder, String orderId, String payType) {
		super(builder, "OrderID", orderId, "PayType", payType);
	}
}
