package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * Starts a PK: room id, opponent id, duration, theme, punishment and punishment time go to
 * ServerApi.createPk. The reply (roomtoken) goes to the listener under code 100.
 */
public class SubmitPkTask extends AsyncTaskBase {
    private ResultCallback listener = null;

    public SubmitPkTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.createPk((String) params[0], (String) params[1], (String) params[2], (String) params[3], (String) params[4], (String) params[5]);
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
            listener.onResult(100, AppHelper.singletonMap("resultStr", (String) result));
        }
    }
}
