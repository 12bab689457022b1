/*
 * Fetches a question for two string arguments and hands the reply body to a weakly held listener
 * with event code 10 under "result". A failed request or a non-200 status yields an empty string,
 * so the listener cannot tell a failure from an empty reply.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import app.helper.AppHelper;

public class StringResultTask2 extends AsyncTask<String, Object, Object> {
    private WeakReference<ResultCallback> listenerRef;

    public StringResultTask2(ResultCallback listener) {
        listenerRef = new WeakReference<>(listener);
    }

    @Override
    protected Object doInBackground(String... params) {
        String[] strs = params;
        HttpHelper.HttpResult result = ServerApi.getQuestion(strs[0], strs[1]);
        if (result.success && result.code == 200 && result.body != null) {
                return result.body;
        }
        // Returning "" rather than null means the listener always gets a non-null String.
        return "";
    }

    @Override
    protected void onPostExecute(Object o) {
        String result = (String) o;
        super.onPostExecute(result);
        HashMap map = AppHelper.singletonMap("result", result);
        if (listenerRef != null) {
            ResultCallback callback = listenerRef.get();
            if (callback != null) {
                callback.onResult(10, map);
            }
        }
    }
}
