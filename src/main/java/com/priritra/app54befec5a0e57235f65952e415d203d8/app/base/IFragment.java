/*
 * Lets a fragment return its host activity typed as T.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.base;

import android.support.v4.app.FragmentActivity;

public interface IFragment<T extends FragmentActivity>
{
	T getRealActivity();
}
