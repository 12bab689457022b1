/*
 * Consumes the back key while the fragment's backAllowed flag is false, so back cannot close the
 * dialog; any other key, or back when allowed, returns false and passes on.
 */
package com.obdario.live.view;

import android.content.DialogInterface;
import android.view.KeyEvent;

class CustomDialogKeyListener implements DialogInterface.OnKeyListener {
	final CustomInputDialogFragment dialog;
	
	CustomDialogKeyListener(CustomInputDialogFragment dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public boolean onKey(DialogInterface dialogInterface, int keyCode,
                         KeyEvent event) {
		return keyCode == KeyEvent.KEYCODE_BACK && !this.dialog.backAllowed;
	}
}
