/*
 * Closes FindPasswodActivity as soon as any result arrives; the TaskMessage content is not
 * inspected.
 */
package com.obdario.view.activity;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;

/**
 * 找回密码 - 请求结果回调
 */
class FindPasswordResultCallback implements ResultListener {
    final FindPasswodActivity activity;

    FindPasswordResultCallback(FindPasswodActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage msg) {
        activity.closeActivity();
    }
}
