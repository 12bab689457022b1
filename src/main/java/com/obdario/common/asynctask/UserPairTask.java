package com.obdario.common.asynctask;

import com.obdario.html.HttpHelper.HttpResult;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * The call buttons between two users (user./get_callbutton.php). Params: own user id, other user
 * id. The listener gets the reply text as "resultStr" (null on failure) under the given code.
 */
public class UserPairTask extends AsyncTaskBase {
    private final ResultCallback listener;
    private final int code;

    public UserPairTask(ResultCallback listener, int code) {
        this.listener = listener;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        HttpResult httpResult = ServerApi.getCallButton((String) params[0], (String) params[1]);
        return httpResult.success && httpResult.code == 200 ? httpResult.body : null;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            listener.onResult(code, AppHelper.singletonMap("resultStr", result));
        }
    }
}
