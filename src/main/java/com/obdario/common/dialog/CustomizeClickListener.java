/*
 * Handles clicks on the three buttons of CustomizeDialog2: it reports an ok, cancel or retry pick
 * to the dialog's pick listener by view id, then closes the dialog when required.
 */
package com.obdario.common.dialog;

import android.view.View;

import com.jalreren.R;

/**
 * 内部使用的按钮监听
 *
 */
class CustomizeClickListener implements View.OnClickListener {

	
	final CustomizeDialog2 dialog;
	CustomizeClickListener(CustomizeDialog2 dialog) {
		this.dialog = dialog;
	}
	
	@Override
	public void onClick(View view) {
		if (this.dialog.listener!=null) {
			switch (view.getId())
			{
	            case R.id.control_customize_dialog_button_ok:	            	                
	            	// Setting handled before the callback stops the cancel listener from sending a
	            	// second cancel pick when the dialog is closed below.
	            	this.dialog.handled = true;
	            	this.dialog.listener.onDialogPick(CustomzieHelp.DialogPick.ok, this.dialog,null,null);
	                break;
	            case R.id.control_customize_dialog_button_cancel:
	            	this.dialog.handled = true;
	            	this.dialog.listener.onDialogPick(CustomzieHelp.DialogPick.cancel, this.dialog,null,null);
	                break;
	            case R.id.control_customize_dialog_button_reply:
	            	this.dialog.handled = true;
	            	this.dialog.listener.onDialogPick(CustomzieHelp.DialogPick.retry, this.dialog,null,null);
	                break;
        	}
		}
	
		// The cancel button always closes the dialog, even with dismissOnButton off.
		// dismissDialog(false) skips reset, so the listener is still set during the cancel
		// callback, and reset runs only afterwards.
		if (this.dialog.dismissOnButton || view.getId()==R.id.control_customize_dialog_button_cancel) {
			this.dialog.dismissDialog(false);
			this.dialog.reset();
		}
	}

}
