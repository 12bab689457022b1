/*
 * A BaseAsyncTask that ignores its result value; when it finishes, it has the activity rebuild its
 * pages through setupPages.
 */
package com.obdario.nearby.view;

import com.obdario.common.asynctask.base.BaseAsyncTask;

class NearByRefreshTask extends BaseAsyncTask {
    final NearByActivityNew activity;

    NearByRefreshTask(NearByActivityNew activity) {
        this.activity = activity;
    }

    @Override
    protected void onTaskResult(Object result) {
        this.activity.setupPages();
    }
}
