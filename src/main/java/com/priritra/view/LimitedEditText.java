/*
 * Wraps one EditText, created in code, inside a FrameLayout, so callers reach its text and change
 * listeners only through the three delegating methods.
 */
package com.priritra.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.widget.EditText;
import android.widget.FrameLayout;

/**
 * An edit box that takes at most MAX_LENGTH characters; getText() gives its text as a String.
 */
public class LimitedEditText extends FrameLayout {
	public static final int MAX_LENGTH = 140;

	private final EditText mEdit;

	public LimitedEditText(Context context, AttributeSet attrs) {
		super(context, attrs);
		mEdit = new EditText(context);
		// The length filter drops characters beyond 140, whether typed, pasted or given through
		// setText.
		mEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_LENGTH) });
		addView(mEdit, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
	}

	public String getText() {
		return mEdit.getText().toString();
	}

	public void setText(String text) {
		mEdit.setText(text);
	}

	/**
	 * Adds rather than replaces, so each call stacks another watcher.
	 */
	public void setTextChangedListener(TextWatcher watcher) {
		mEdit.addTextChangedListener(watcher);
	}
}
