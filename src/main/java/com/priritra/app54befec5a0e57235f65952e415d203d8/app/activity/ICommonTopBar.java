/*
 * Contract for a top bar: left and right buttons, each set from text, a resource id and a click
 * listener, plus a title.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.activity;

import android.view.View;

public interface ICommonTopBar {
	
	public void setLeftButton(String newText,int ResId,View.OnClickListener bl);
	public void setRightButton(String newText,int ResId,View.OnClickListener bl);
	public void setTitleTextView(String newText);

}
