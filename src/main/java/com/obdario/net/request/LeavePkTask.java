package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * Ends the mic link of a room (ServerApi.endMic) before or after a PK. The reply goes to the
 * listener under code 104.
 */
public class LeavePkTask extends AsyncTaskBase {
    private ResultCallback listener = null;

    public LeavePkTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.endMic((String) params[0]);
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
            listener.onResult(104, AppHelper.singletonMap("resultStr", (String) result));
        }
    }
}
