package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * Asks for the state of a room (room id, anchor id, live_type) through ServerApi.joinLiveRoom; the
 * room info (status connected/disconnected, playurl, isfollow) goes to the listener under code 102.
 */
public class LiveLeaveTask extends AsyncTaskBase {
    private ResultCallback listener = null;

    public LiveLeaveTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.joinLiveRoom((String) params[0], (String) params[1], (String) params[2]);
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        // A failed request, a non-200 status and a null or literal-null body all become "".
        if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
            resultStr = "";
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            listener.onResult(102, AppHelper.singletonMap("resultStr", (String) result));
        }
    }
}
