/*
 * Task for the new find screen; when it reports a result, onTaskResult ignores the value and
 * builds the screen's tabs.
 */
package com.obdario.find.activity;

import com.obdario.common.asynctask.base.BaseAsyncTask;

class FindActivityLoadTask extends BaseAsyncTask {
    final FindActivityNew activity;

    FindActivityLoadTask(FindActivityNew findActivityNew) {
        this.activity = findActivityNew;
    }

    @Override
    protected void onTaskResult(Object result) {
        this.activity.setupTabs();
    }
}
