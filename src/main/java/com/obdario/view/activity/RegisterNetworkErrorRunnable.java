/*
 * UI-thread failure path for the registration login. It closes and clears the loading dialog, then
 * posts message 3 with a fixed network-error text to the activity handler, the same code
 * LoginResponseRunnable2 uses for server errors.
 */
package com.obdario.view.activity;

import android.os.Message;

class RegisterNetworkErrorRunnable implements Runnable {
    final RegisterLoginCallback callback;

    RegisterNetworkErrorRunnable(RegisterLoginCallback registerLoginCallback) {
        callback = registerLoginCallback;
    }

    @Override
    public void run() {
        if(callback.activity.progressDialog != null) {
            callback.activity.progressDialog.dismiss();
            callback.activity.progressDialog = null;
        }
        Message message = Message.obtain();
        message.what = 3;
        message.obj = "网络异常";
        callback.activity.handler.sendMessage(message);
    }
}
