/*
 * Passes the dialog's button choice back to UserBaseInfoActivity: ok calls saveIfOnline, cancel
 * finishes the activity, and any other pick is ignored.
 */
package com.obdario.view.activity;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class UserBaseInfoDialogListener implements CustomizeDialog2.OnDialogPickListener {

	private final UserBaseInfoActivity activity;

	UserBaseInfoDialogListener(
			UserBaseInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onDialogPick(CustomzieHelp.DialogPick dialogPick,
                             CustomizeDialog2 custom, Object data, Object data2) {

		// A null dialogPick would throw here, since equals is called on it.
		if (dialogPick.equals(CustomzieHelp.DialogPick.ok)) {
			this.activity.saveIfOnline();
		} else if (dialogPick.equals(CustomzieHelp.DialogPick.cancel)) {
			this.activity.finish();
		}
	}
}
