/*
 * UI-thread task for a failed register/login request. It dismisses and clears the loading dialog
 * if one is shown, then sends messageHandler message 3 with a network-error text, the same message
 * shape LoginResponseRunnable uses for server errors.
 */
package com.obdario.view.activity;

import android.os.Message;

class NetErrorDismissRunnable implements Runnable {
    final RegisLoginCallback2 callback;

    NetErrorDismissRunnable(RegisLoginCallback2 callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        if (this.callback.activity.loadingDialog != null) {
            this.callback.activity.loadingDialog.dismiss();
            this.callback.activity.loadingDialog = null;
        }
        Message message = Message.obtain();
        message.what = 3;
        message.obj = "网络异常";
        this.callback.activity.messageHandler.sendMessage(message);
    }
}
