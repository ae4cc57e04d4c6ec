/*
 * Adds Flag, TypeLevel, TypeID, ShopID and Kind to the wrapped builder's params, each passed on as
 * the caller's string, unchecked.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class GoodsListParamDecor extends ParamDecor {
	public GoodsListParamDecor(BaseParamBuilder builder, String flag, String typeLevel, String typeId, String shopId, String kind) {
		super(builder, "Flag", flag, "TypeLevel", typeLevel, "TypeID", typeId, "ShopID", shopId, "Kind", kind);
	}
}
