/*
 * Adds UserID, GoodsID, Quantity and Remark to the wrapped builder's params; the quantity arrives
 * as a string and is not checked as a number here.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class CommitOrderParamDecor extends ParamDecor {
	public CommitOrderParamDecor(BaseParamBuilder builder, String userId, String goodsId, String quantity, String remark) {
		super(builder, "UserID", userId, "GoodsID", goodsId, "Quantity", quantity, "Remark", remark);
	}
}
