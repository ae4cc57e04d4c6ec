/*
 * Gives FragmentActivity screens the same four toast helpers as BaseActivity and reuses
 * BaseActivity.createDialog, so showDialog(0) shows the same loading progress dialog here.
 */
package com.priritra.app54befec5a0e57235f65952e415d203d8.app.base;

import android.app.Dialog;
import android.support.v4.app.FragmentActivity;
import android.widget.Toast;

/**
 * BaseActivity's toasts and progress dialog on support-v4's FragmentActivity; fragments reach it
 * through BaseFragment.getRealActivity().
 */
public class BaseFragmentActivity extends FragmentActivity implements IActivity {
	@Override
	public void showShortToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showShortToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_SHORT).show();
	}

	@Override
	public void showLongToast(int resId) {
		Toast.makeText(this, resId, Toast.LENGTH_LONG).show();
	}

	@Override
	public void showLongToast(String text) {
		Toast.makeText(this, text, Toast.LENGTH_LONG).show();
	}

	/**
	 * Any id other than 0 yields null, as it does in BaseActivity.
	 */
	@Override
	protected Dialog onCreateDialog(int id) {
		return BaseActivity.createDialog(this, id);
	}
}
