/*
 * UI-thread task for a failed user-detail request: closes and forgets the upload dialog, then
 * posts code 3 with the network-error text.
 */
package com.obdario.view.activity;

class NetworkErrorRunnable2 implements Runnable {
    final UserDetailCallback owner;

    NetworkErrorRunnable2(UserDetailCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.uploadDialog != null) {
            this.owner.activity.uploadDialog.dismiss();
            // Clearing the field lets later null checks skip the already-closed dialog.
            this.owner.activity.uploadDialog = null;
        }
        this.owner.activity.postMessage(3, "网络异常");
    }
}
