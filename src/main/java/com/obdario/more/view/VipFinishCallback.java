/*
 * Closes the VIP screen as soon as any task result arrives, without looking at the result.
 */
package com.obdario.more.view;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;

class VipFinishCallback implements ResultListener {
    final VipActivity activity;

    VipFinishCallback(VipActivity vipActivity) {
        this.activity = vipActivity;
    }

    public void onResult(TaskMessage taskMessage) {
        this.activity.finish();
    }
}
