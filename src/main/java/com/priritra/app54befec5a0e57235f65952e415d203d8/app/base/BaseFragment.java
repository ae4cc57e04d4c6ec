/*
 * Casts getActivity to BaseFragmentActivity, so the result is null while detached and the cast
 * throws under any other host.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.base;

/** 基础Fragment类。<br/> */
public class BaseFragment extends AbsFragment implements IFragment<BaseFragmentActivity>
{
	@Override
	public final BaseFragmentActivity getRealActivity()
	{
		return (BaseFragmentActivity) getActivity();
	}
}
