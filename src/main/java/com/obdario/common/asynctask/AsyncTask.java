package com.obdario.common.asynctask;

import org.json.JSONException;

/**
 * The app's background task: doInBackground runs on a pool thread (it may throw JSONException,
 * which ends the task with a null result), the other hooks on the main thread. Tasks run side by
 * side, not one after another.
 */
public abstract class AsyncTask<Params, Progress, Result> {

    /** Receives the start and the result of another task (see AsyncTaskBase.setCallback). */
    public interface Callback {
        void handleStart();

        void handleResult(Object result);
    }

    private final android.os.AsyncTask<Params, Progress, Result> task = new android.os.AsyncTask<Params, Progress, Result>() {
        @Override
        protected void onPreExecute() {
            AsyncTask.this.onPreExecute();
        }

        @Override
        @SafeVarargs
        protected final Result doInBackground(Params... params) {
            try {
                return AsyncTask.this.doInBackground(params);
            } catch (JSONException e) {
                return null;
            }
        }

        @Override
        protected void onPostExecute(Result result) {
            AsyncTask.this.onPostExecute(result);
        }

        @Override
        protected void onCancelled() {
            AsyncTask.this.onCancelled();
        }
    };

    protected abstract Result doInBackground(Params... params) throws JSONException;

    protected void onPreExecute() {
    }

    protected void onPostExecute(Result result) {
    }

    protected void onCancelled() {
    }

    @SafeVarargs
    public final AsyncTask<Params, Progress, Result> execute(Params... params) {
        task.executeOnExecutor(android.os.AsyncTask.THREAD_POOL_EXECUTOR, params);
        return this;
    }

    public final boolean cancel(boolean mayInterruptIfRunning) {
        return task.cancel(mayInterruptIfRunning);
    }

    public final boolean isCancelled() {
        return task.isCancelled();
    }
}
