/*
 * Submits a settings change only when the task message has not been posted: its payload is taken
 * as a UserSet and passed to DensityUtil.submitUserSet. The activity argument is not kept.
 */
package com.obdario.view.activity;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.model.entity.UserSet;

import app.dimen.DensityUtil;

class UserSetCallback implements ResultListener {
    UserSetCallback(SystemSettingsActivity systemSettingsActivity) {
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (!taskMessage.posted) {
            ((Boolean) DensityUtil.submitUserSet((UserSet) taskMessage.getPayload()).getPayload()).booleanValue();
        }
    }
}
