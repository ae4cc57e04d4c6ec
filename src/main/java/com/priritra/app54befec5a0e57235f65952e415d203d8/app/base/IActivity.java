/*
 * Toast methods an activity offers, taking a string resource id or literal text.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.base;

public interface IActivity
{
	void showShortToast(int resId);
	
	void showShortToast(String text);
	
	void showLongToast(int resId);
	
	void showLongToast(String text);
}
