package com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity;

import android.text.Editable;
import android.text.TextWatcher;

/** A TextWatcher doing nothing; callers override the method they need. */
public class SimpleTextWatcher implements TextWatcher {
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
	}

	@Override
	public void afterTextChanged(Editable s) {
	}
}
