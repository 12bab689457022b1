/*
 * Runs on the UI thread after the SMS code request fails. It closes the loading dialog and posts
 * message 3 with a fixed network-error text to smsHandler.
 */
package com.obdario.view.activity;

import android.os.Message;

class NetworkErrorRunnable implements Runnable {
    final RegisterGetCodeCallback callback;

    NetworkErrorRunnable(RegisterGetCodeCallback registerGetCodeCallback) {
        callback = registerGetCodeCallback;
    }

    @Override
    public void run() {
        // The field is nulled after dismissal so later null checks find no open dialog.
        if(callback.activity.progressDialog != null) {
            callback.activity.progressDialog.dismiss();
            callback.activity.progressDialog = null;
        }
        Message message = Message.obtain();
        message.what = 3;
        message.obj = "网络异常";
        callback.activity.smsHandler.sendMessage(message);
    }
}
