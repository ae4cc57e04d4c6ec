/*
 * Adds Content and Author to the wrapped builder's params; the constructor takes the content
 * first, then the author.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.decor;

import com.priritra.app54befec5a0e57235f65952e415d203d8.net.parambuilder.BaseParamBuilder;

public class PublishCommentParamDecor extends ParamDecor {
	public PublishCommentParamDecor(String content, String author, BaseParamBuilder builder) {
		super(builder, "Content", content, "Author", author);
	}
}
