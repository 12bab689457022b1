/*
 * Closes the registration progress dialog if one is open and clears the reference, then posts
 * message 3 to the activity's handler even when no dialog existed.
 */
package com.obdario.view.activity;

import android.os.Message;

class RegisterDismissRunnable implements Runnable {
    final RegisterCallback holder;
    RegisterDismissRunnable(RegisterCallback holder) {
        this.holder = holder;
    }

    @Override
    public void run() {
        if (holder.activity.progressDialog != null) {
            holder.activity.progressDialog.dismiss();
            holder.activity.progressDialog = null;
        }
        Message msg = Message.obtain();
        msg.what = 3;
        msg.obj = "";
        holder.activity.handler.sendMessage(msg);
    }
}
