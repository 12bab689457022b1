package com.jalreren.views.pay;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.Context;

/**
 * 支付页的提示框与进度框.
 */
class BaseHelper {
	static void showDialog(Context context, String title, String message, int icon) {
		new AlertDialog.Builder(context).setIcon(icon).setTitle(title).setMessage(message)
				.setPositiveButton(android.R.string.ok, null).show();
	}

	static ProgressDialog showProgress(Context context, CharSequence title, CharSequence message,
			boolean indeterminate, boolean cancelable) {
		return ProgressDialog.show(context, title, message, indeterminate, cancelable);
	}
}
