/*
 * Background task whose completion calls showTypes on the owning DynamicActivityNew. The result
 * value is ignored.
 */
package com.obdario.dynamic.view;

import com.obdario.common.asynctask.base.BaseAsyncTask;

class DynamicPostTask extends BaseAsyncTask {
    DynamicPostTask(DynamicActivityNew activity) {
        this.activity = activity;
    }

    final DynamicActivityNew activity;

    @Override
    protected void onPostExecute(Object result) {
        activity.showTypes();
    }

}
