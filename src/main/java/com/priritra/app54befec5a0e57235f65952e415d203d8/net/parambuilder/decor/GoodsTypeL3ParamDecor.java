/*
 * Puts the parent type id under ParentID, the same key the level-two decorator uses, over the
 * wrapped builder's params.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class GoodsTypeL3ParamDecor extends ParamDecor {
	public GoodsTypeL3ParamDecor(BaseParamBuilder builder, String parentTypeId) {
		super(builder, "ParentID", parentTypeId);
	}
}
