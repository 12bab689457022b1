/*
 * Asks the server to unlock the message named by the first argument and reads the integer errno
 * from its JSON reply on a background thread. Back on the main thread the errno goes into a
 * one-entry map under "result" and is delivered with event code 9, and only when the listener is a
 * NewChatActivity.
 */
package com.obdario.chat.asynctask;

import android.os.AsyncTask;

import com.obdario.chat.activity.NewChatActivity;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

public class ErrnoQueryTask extends AsyncTask<String, Object, Object> {
    private ResultCallback listener;

    public ErrnoQueryTask(ResultCallback listener) {
        this.listener = listener;
    }

    @Override
    protected Object doInBackground(String... params) {
        String[] strArr = params;
        // Only params[0] is sent; any further arguments are ignored.
        HttpHelper.HttpResult unlockMessage = ServerApi.unlockMessage(strArr[0]);
        // A failed request, like an unparsable body, reports null, which is not passed to the
        // listener.
        if (!unlockMessage.success || unlockMessage.code != 200) {
            return null;
        }
        try {
            JSONObject jSONObject = new JSONObject(unlockMessage.body);
            // The errno is returned whatever its value, so both zero and non-zero codes reach the
            // listener; a reply without an errno key ends in the catch and gives null.
            return (Integer) jSONObject.get("errno");
        } catch (JSONException e) {
            return null;
        }
    }

    @Override
    protected void onPostExecute(Object o) {
        Integer result = (Integer) o;
        if (this.listener != null && result != null) {
            HashMap singletonMap = AppHelper.singletonMap("result", result);
            // Only the chat screen handles this result
            if (this.listener instanceof NewChatActivity) {
                this.listener.onResult(9, singletonMap);
            }
        }
    }
}
