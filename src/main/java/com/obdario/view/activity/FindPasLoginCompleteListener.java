/*
 * Handles the completion of a task by always sending the owning activity back to login through
 * exitToLogin, whatever the message holds.
 */
package com.obdario.view.activity;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;

class FindPasLoginCompleteListener implements ResultListener {
    final FindPasLoginActivity activity;

    FindPasLoginCompleteListener(FindPasLoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        this.activity.exitToLogin();
    }
}
