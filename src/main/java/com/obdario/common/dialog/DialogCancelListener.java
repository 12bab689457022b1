/*
 * Registered once as the real cancel listener of a CustomizeDialog; it decides between reporting a
 * cancel pick and calling the caller's callback.
 */
package com.obdario.common.dialog;

import android.content.DialogInterface;

class DialogCancelListener implements DialogInterface.OnCancelListener{

	final CustomizeDialog dialog;
	
	DialogCancelListener(CustomizeDialog dialog){
		this.dialog = dialog;
	}
	
	@Override
	public void onCancel(DialogInterface dialog) {
		// If a pick is reported here, the caller's cancelCallback is skipped for that cancel.
		if(this.dialog.persistListener && this.dialog.listener!=null&&!this.dialog.pickHandled){
			this.dialog.listener.onPick(CustomzieHelp.DialogPick.cancel, this.dialog, null, null);
			return;
		}
		if(this.dialog.cancelCallback!=null){
			this.dialog.cancelCallback.onCancel(dialog);
		}
	}

}
