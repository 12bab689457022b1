/*
 * Handles the nickname-save result: for what 1 it dismisses the progress dialog when present,
 * toasts the String in obj and closes the screen, and it ignores other codes.
 */
package com.obdario.view.activity;

import android.os.Handler;
import android.os.Message;

import com.obdario.control.util.ToastUtil;

class SetNickNameHandler extends Handler {
    final SetNickName activity;

    SetNickNameHandler(SetNickName activity) {
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (msg.what == 1) {
            if (this.activity.progressDialog != null) {
                this.activity.progressDialog.dismiss();
            }
            ToastUtil.getInstance().showShortToast(this.activity, (String) msg.obj);
            this.activity.finish();
        }
    }
}
