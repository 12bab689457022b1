/*
 * Sends clicks from a CustomizeDialog's buttons and their layouts to the dialog's pick listener by
 * view ID. It sets pickHandled before each pick, so DialogCancelListener will not report a second
 * cancel. Afterwards it closes the dialog.
 */
package com.obdario.common.dialog;

import android.view.View;

import com.jalreren.R;

class DialogButtonClickListener implements View.OnClickListener{

	final CustomizeDialog dialog;
	
	DialogButtonClickListener(CustomizeDialog dialog){
		this.dialog = dialog;
	}
	
	public void onClick(View v) {
		if(dialog.listener!=null){
			// Both the ok button and the ok layout give ok, both cancel views give cancel, and the
			// reply button gives retry.
			switch (v.getId()) {
			case R.id.control_customize_dialog_button_cancel:
				dialog.pickHandled=true;
				dialog.listener.onPick(CustomzieHelp.DialogPick.cancel, dialog, null, null);
				break;
			case R.id.control_customize_dialog_button_cancel_layout:
				dialog.pickHandled=true;
				dialog.listener.onPick(CustomzieHelp.DialogPick.cancel, dialog, null, null);
				break;
			case R.id.control_customize_dialog_button_ok:
				dialog.pickHandled=true;
				dialog.listener.onPick(CustomzieHelp.DialogPick.ok, dialog, null, null);
				break;
			case R.id.control_customize_dialog_button_ok_layout:
				dialog.pickHandled=true;
				dialog.listener.onPick(CustomzieHelp.DialogPick.ok, dialog, null, null);
				break;
			case R.id.control_customize_dialog_button_reply:
				dialog.pickHandled=true;
				dialog.listener.onPick(CustomzieHelp.DialogPick.retry, dialog, null, null);
				break;
			}
		}
		// Cancel views close the dialog even when dismissOnClick is false; the pick has already
		// run, so the listener sees the dialog still open.
		if(dialog.dismissOnClick||v.getId()==R.id.control_customize_dialog_button_cancel
				||v.getId()==R.id.control_customize_dialog_button_cancel_layout){
			dialog.dismissAndCancel(false);
			dialog.resetState();
		}
	}
	
}
