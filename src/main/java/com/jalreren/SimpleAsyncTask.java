/*
 * Wraps AsyncTask so that its main-thread hooks are final and only forward to an optional callback
 * object, leaving subclasses to supply doInBackground. Each hook does nothing when no callback is
 * set.
 */
package com.jalreren;

import android.os.AsyncTask;

public abstract class SimpleAsyncTask<Params, Progress, Result> extends  AsyncTask<Params, Progress, Result>  {
    private   SimpleAsyncTaskCallBack<Progress, Result> callBack;
    /**
     * @param callBack the callBack to set
     */
    public final void setCallBack(SimpleAsyncTaskCallBack<Progress, Result> callBack)
    {
        // Set it before execute so onPreExecute is delivered; a later call only affects hooks that
        // have not run yet.
        this.callBack = callBack;
    }
   
    @Override
    protected final void onPreExecute() {
        if(callBack != null){
            callBack.onPreExecute();
        } 
    }

    @Override
    protected final void  onCancelled() { 
       if(callBack != null){
            callBack.onCancelled();
        } 
    }

    @Override
    protected final void  onProgressUpdate(Progress... values) {
        if(callBack != null){
            callBack.onProgressUpdate(values);
        } 
    }

    @Override
    protected final void  onPostExecute(Result result) {
        if(callBack != null){
            callBack.onPostExecute(result);
        } 
    }

    /**
     * Every hook defaults to an empty body, so a callback overrides only the ones it needs.
     */
    public static class SimpleAsyncTaskCallBack<Progress, Result>  {
        protected void onPreExecute(){};
        protected void onProgressUpdate(Progress... values) {};
        protected void onPostExecute(Result result) {};
        protected void onCancelled() {};
    }
}
