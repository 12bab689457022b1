package com.obdario.common.asynctask;

import org.json.JSONException;

/**
 * A background task with untyped parameters and result that can hand its start and its result
 * to a callback: another AsyncTaskBase (its onTaskStart/onTaskResult) or a BaseAsyncTask (its
 * onPreExecute/onPostExecute).
 */
public abstract class AsyncTaskBase extends AsyncTask<Object, Object, Object> implements AsyncTask.Callback {

    /** A callback written with the hooks of a task. */
    public abstract static class BaseAsyncTask<Params, Result> implements Callback {

        protected void onPreExecute() {
        }

        protected void onPostExecute(Result result) {
        }

        @Override
        public final void handleStart() {
            onPreExecute();
        }

        @Override
        @SuppressWarnings("unchecked")
        public final void handleResult(Object result) {
            onPostExecute((Result) result);
        }
    }

    private Callback callback;

    public void setCallback(Callback callback) {
        this.callback = callback;
    }

    public void setTask(Callback callback) {
        this.callback = callback;
    }

    public void executeTask(Object... params) {
        execute(params);
    }

    /** The same as executeTask, under the names other callers use. */
    public void startTask(Object... params) {
        execute(params);
    }

    /** The work; a subclass writes this or doInBackground. */
    protected Object runInBackground(Object... params) throws JSONException {
        return null;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        return runInBackground(params);
    }

    protected void onTaskStart() {
    }

    protected void onTaskResult(Object result) {
    }

    @Override
    protected void onPreExecute() {
        onTaskStart();
        if (callback != null) {
            callback.handleStart();
        }
    }

    @Override
    protected void onPostExecute(Object result) {
        onTaskResult(result);
        if (callback != null) {
            callback.handleResult(result);
        }
    }

    @Override
    public final void handleStart() {
        onTaskStart();
    }

    @Override
    public final void handleResult(Object result) {
        onTaskResult(result);
    }
}
