/*
 * Sends a user's answer to ServerApi.answerQuestion in the background and hands the reply body
 * back to a weakly held callback as result type 11, under "result".
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

public class StringResultTask extends AsyncTask<String,Integer,String> {
    private WeakReference<ResultCallback> listenerRef;

    public StringResultTask(ResultCallback resultCallback) {
        listenerRef = new WeakReference<>(resultCallback);
    }

    @Override
    protected String doInBackground(String... params) {
        // Stays empty on a failed request, a non-200 code or a null body, so the callback never
        // receives null.
        String result="";
        String userid= params[0];
        String answer = params[1];
        HttpHelper.HttpResult data = ServerApi.answerQuestion(userid,answer);
        if (data.success&&data.code==200){
            String resultTemp = data.body;
            if(resultTemp!=null){
                result=resultTemp;
            }
        }
        return result;
    }

    @Override
    protected void onPostExecute(String result) {
        super.onPostExecute(result);
        HashMap<String, Object> res = new HashMap<>();
        res.put("result", result);
        ResultCallback listener = listenerRef != null ? listenerRef.get() : null;
        // A collected callback is skipped silently.
        if (listener != null) {
            listener.onResult(11, res);
        }

    }
}
