package com.unionpay;

import android.app.Activity;
import android.widget.Toast;

/**
 * A stand-in for the UnionPay payment plugin's UPPayAssistEx (a payment service, not rebuilt): it answers as a
 * device without the payment plugin does, so nothing is paid.
 */
public class UPPayAssistEx {

	/** Answers -1, "plugin not installed"; no payment is started. */
	public static int startPay(Activity activity, String spId, String sysProvider, String tn, String mode) {
		return -1;
	}

	/** Tells the user that payment is not available here. */
	public static void installUPPayPlugin(Activity activity) {
		Toast.makeText(activity, "此处无法使用银联支付", Toast.LENGTH_LONG).show();
	}
}
