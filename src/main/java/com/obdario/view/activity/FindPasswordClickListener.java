/*
 * On click, sends a TaskMessage built from Integer 1 through requestWithCallback with the
 * activity's dismissListener, then shows the verify dialog.
 */
package com.obdario.view.activity;

import com.obdario.control.async.TaskMessage;
import android.view.View;

/**
 * 找回密码 - 按钮点击
 */
class FindPasswordClickListener implements View.OnClickListener {
    final FindPasswodActivity activity;

    FindPasswordClickListener(FindPasswodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.requestWithCallback(new TaskMessage(Integer.valueOf(1)), activity.dismissListener);
        activity.showVerifyDialog();
    }
}
