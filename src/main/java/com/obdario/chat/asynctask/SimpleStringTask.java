/*
 * Fetches the favorite list for params[0] in the background and posts the raw body, or an empty
 * string on failure, under "result" as result type 1.
 */
package com.obdario.chat.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;

public class SimpleStringTask extends AsyncTask<String, Void, String> {
    /**
     * Held strongly, so the callback stays reachable as long as the task is; a null listener skips
     * the callback.
     */
    private ResultCallback listener = null;

    public SimpleStringTask(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected String doInBackground(String... params) throws JSONException {
        String value = params[0];
        String blogId = params[1];
        // Empty, not null, when the request fails or the reply is not 200.
        String result = "";
        HttpHelper.HttpResult data = ServerApi.getFavoriteList(value);
        if (data.success && (data.code == 200)) {
            result = data.body;
        }
        return result;
    }

    @Override
    protected void onPostExecute(String str) {
        HashMap<String, Object> result = new HashMap<>();
        result.put("result", str);
        if (listener != null) {
            listener.onResult(1, result);
        }
    }
}
