/*
 * Routes a dialog cancel to the owning dialog's pick listener as a cancel pick when takeover is
 * enabled and no button was handled; otherwise it hands the cancel to the user's own cancel
 * listener.
 */
package com.obdario.common.dialog;

import android.content.DialogInterface;

/**
 * 内部使用的取消监听
 *
 */
class CustomizeCancelListener implements DialogInterface.OnCancelListener{
	final CustomizeDialog2 dialog;
	CustomizeCancelListener(CustomizeDialog2 dialog) {
		this.dialog = dialog;
	}
	@Override
	public void onCancel(DialogInterface dialog) {
		if (this.dialog.cancelListenerEnabled && 
				this.dialog.listener!=null
				&& !this.dialog.handled) {			
			this.dialog.listener.onDialogPick(CustomzieHelp.DialogPick.cancel, this.dialog,null,null);
		}
		else {
			// This branch also runs right after a button click, because the click sets handled
			// before it closes the dialog.
			if (this.dialog.userCancelListener!=null) {
				this.dialog.userCancelListener.onCancel(dialog);
			}
		}
		
	}
	
}
