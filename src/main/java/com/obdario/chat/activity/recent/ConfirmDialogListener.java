/*
 * Asks the host fragment to mark every conversation read once the user confirms the dialog; any
 * other pick leaves the list unchanged.
 */
package com.obdario.chat.activity.recent;

import com.obdario.common.dialog.CustomizeDialog2;
import com.obdario.common.dialog.CustomzieHelp;

class ConfirmDialogListener implements CustomizeDialog2.OnDialogPickListener {
	final RecentMessageFragment host;

	ConfirmDialogListener(RecentMessageFragment f) {
		host = f;
	}

	@Override
	public void onDialogPick(CustomzieHelp.DialogPick dialogPick, CustomizeDialog2 customizeDialog2, Object o, Object o2) {
		if (CustomzieHelp.DialogPick.ok.equals(dialogPick)) {
			host.markAllRead();
		}
	}
}
