/*
 * Result listener that ignores the task message it receives and only opens the register screen on
 * the given RegisLoginActivity.
 */
package com.obdario.view.activity;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;

class RegisLoginCallback implements ResultListener {
    final RegisLoginActivity activity;

    RegisLoginCallback(RegisLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage message) {
        this.activity.openRegisterActivity();
    }
}
