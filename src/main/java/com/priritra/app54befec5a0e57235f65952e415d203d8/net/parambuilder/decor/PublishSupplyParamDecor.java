/*
 * Adds TypeID, Title, Content and Contact to the wrapped builder's params, in the constructor's
 * argument order.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class PublishSupplyParamDecor extends ParamDecor {
	public PublishSupplyParamDecor(String typeId, String title, String content, String contact, BaseParamBuilder builder) {
		super(builder, "TypeID", typeId, "Title", title, "Content", content, "Contact", contact);
	}
}
