package com.obdario.live.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class DialogBackKeyListener implements DialogInterface.OnKeyListener {

	final CustomizeDialogFragment dialog;

	DialogBackKeyListener(CustomizeDialogFragment dialog) {
		this.dialog = dialog;
	}

	@Override
	public boolean onKey(DialogInterface dialog, int keyCode, KeyEvent event) {
		// Returning true swallows Back while the dialog's enabled flag
		// is false.
		return ((keyCode == KeyEvent.KEYCODE_BACK) && (!this.dialog.enabled));
	}
}
