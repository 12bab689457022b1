package com.obdario.common.asynctask.base;

import com.obdario.common.asynctask.AsyncTaskBase;

/**
 * A task callback that only needs the result: onTaskResult gets what the task returned. A
 * callback may write onSuccess (the result) and onFinish (after it) instead.
 */
public abstract class BaseAsyncTask extends AsyncTaskBase.BaseAsyncTask<Object, Object> {

    protected void onTaskResult(Object result) {
        onSuccess(result);
        onFinish();
    }

    protected void onSuccess(Object result) {
    }

    protected void onFinish() {
    }

    @Override
    protected void onPostExecute(Object result) {
        onTaskResult(result);
    }
}
