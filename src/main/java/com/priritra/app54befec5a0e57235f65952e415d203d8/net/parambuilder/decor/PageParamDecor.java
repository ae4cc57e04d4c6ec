/*
 * Adds Page, turning the int into text first; for example, page 3 is sent as "3".
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class PageParamDecor extends ParamDecor {
	public PageParamDecor(BaseParamBuilder builder, int page) {
		super(builder, "Page", String.valueOf(page));
	}
}
