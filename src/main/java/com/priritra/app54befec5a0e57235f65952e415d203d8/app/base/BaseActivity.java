package com.priritra.app54befec5a0e57235f65952e415d203d8.app.base;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.widget.Toast;

/**
 * Activity with IActivity's toasts; showDialog(0)/dismissDialog(0) show and hide a progress
 * dialog. dismissDialog throws once the activity is destroyed, so a reply that arrives after
 * the user has left (isFinishing) skips it.
 */
public class BaseActivity extends Activity implements IActivity {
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

	@Override
	protected Dialog onCreateDialog(int id) {
		return createDialog(this, id);
	}

	/** The dialog for id 0, a progress dialog; shared with BaseFragmentActivity. */
	static Dialog createDialog(Context context, int id) {
		if (id != 0) {
			return null;
		}
		ProgressDialog dialog = new ProgressDialog(context);
		dialog.setMessage("加载中...");
		return dialog;
	}
}
