/*
 * Runnable for the failed login request. It closes RegisLoginActivity's loading dialog if one is
 * showing, then sends message code 3 with empty text to that activity's messageHandler.
 */
package com.obdario.view.activity;

import android.app.Dialog;
import android.os.Message;

// Dismisses the loading dialog and posts an error message
class DismissDialogRunnable2 implements Runnable {

    final LoginCallback owner;

    DismissDialogRunnable2(LoginCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Dialog dialog = owner.activity.loadingDialog;
        if (dialog != null) {
            dialog.dismiss();
            // Clearing the field after the dismiss means later code that checks loadingDialog
            // finds null and does not dismiss it a second time.
            owner.activity.loadingDialog = null;
        }
        Message message = Message.obtain();
        message.what = 3;
        message.obj = "";
        owner.activity.messageHandler.sendMessage(message);
    }
}
