/*
 * Accepts a task result and returns without acting on it, and does not keep the activity it is
 * built with.
 */
package com.obdario.view.activity;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;

class SystemSettingsCallback implements ResultListener {
    SystemSettingsCallback(SystemSettingsActivity systemSettingsActivity) {
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
    }
}
