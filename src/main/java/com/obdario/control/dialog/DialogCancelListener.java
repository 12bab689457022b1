/*
 * Cancel listener installed by CustomDialog. It reports a cancel with no button pick to the
 * PickListener when keepCallback is set, and otherwise forwards to the caller's own cancel
 * listener.
 */
package com.obdario.control.dialog;

import android.content.DialogInterface;

import com.obdario.control.util.SystemEnum.DialogPick;

class DialogCancelListener implements DialogInterface.OnCancelListener {
    final CustomDialog dialog;

    DialogCancelListener(CustomDialog customDialog) {
        this.dialog = customDialog;
    }

    @Override // android.content.DialogInterface.OnCancelListener
    public void onCancel(DialogInterface dialogInterface) {
        // Example: keepCallback is true, a listener is set and no button was pressed, so
        // onPick(cancel) runs and userCancelListener is skipped.
        if (!this.dialog.keepCallback || this.dialog.pickListener == null || this.dialog.resultPicked) {
            if (this.dialog.userCancelListener != null) {
                this.dialog.userCancelListener.onCancel(dialogInterface);
            }
        } else {
            this.dialog.pickListener.onPick(DialogPick.cancel, this.dialog, null, null);
        }
    }
}
