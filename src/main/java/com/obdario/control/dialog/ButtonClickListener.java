/*
 * Click handler shared by the ok, cancel and retry buttons of a CustomDialog, in both the standard
 * and p2p button sets. It maps the clicked view id to a DialogPick, records that a result was
 * picked, passes the pick to the dialog's PickListener, and then may close and reset the dialog.
 */
package com.obdario.control.dialog;

import android.view.View;

import com.jalreren.R;
import com.obdario.control.util.SystemEnum.DialogPick;

class ButtonClickListener implements View.OnClickListener {
    final CustomDialog dialog;

    ButtonClickListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View view) {
        if (this.dialog.pickListener != null) {
            switch (view.getId()) {
                case R.id.control_customize_dialog_button_cancel:
                case R.id.control_customize_dialog_button_cancel_p2p:
                    // Set before onPick so that DialogCancelListener, which sees this flag when
                    // the dialog is cancelled, does not report a second cancel pick.
                    this.dialog.resultPicked = true;
                    this.dialog.pickListener.onPick(DialogPick.cancel, this.dialog, null, null);
                    break;
                case R.id.control_customize_dialog_button_ok:
                case R.id.control_customize_dialog_button_ok_p2p:
                    this.dialog.resultPicked = true;
                    this.dialog.pickListener.onPick(DialogPick.ok, this.dialog, null, null);
                    break;
                case R.id.control_customize_dialog_button_reply:
                case R.id.control_customize_dialog_button_reply_p2p:
                    this.dialog.resultPicked = true;
                    this.dialog.pickListener.onPick(DialogPick.retry, this.dialog, null, null);
                    break;
                default:
                    break;
            }
        }
        // The cancel buttons always close the dialog
        if (this.dialog.dismissOnClick2 || view.getId() == R.id.control_customize_dialog_button_cancel
                || view.getId() == R.id.control_customize_dialog_button_cancel_p2p) {
            // closeDialog(false) cancels without resetting, and reset runs right after it. The
            // reset clears pickListener unless keepCallback is set, and restores cancelable, the
            // empty title and DialogsIco.None.
            this.dialog.closeDialog(false);
            this.dialog.reset();
        }
    }
}
