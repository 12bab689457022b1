/*
 * UI-thread task posted after a failed avatar upload. It dismisses the activity's upload dialog
 * and nulls the field, so a second run does nothing.
 */
package com.obdario.view.activity;

class DismissDialogRunnable implements Runnable {
    final AvatarUploadCallback callback;

    DismissDialogRunnable(AvatarUploadCallback callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.callback.activity.uploadDialog != null) {
            this.callback.activity.uploadDialog.dismiss();
            this.callback.activity.uploadDialog = null;
        }
    }
}
