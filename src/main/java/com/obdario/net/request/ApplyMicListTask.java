package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;

/**
 * Loads the mic-link applicants of a room (room id, "1" when picking a PK opponent) under code 101.
 */
public class ApplyMicListTask extends AsyncTaskBase {
    private ResultCallback listener = null;

    public ApplyMicListTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.getApplyMicList((String) params[0], TextParseUtil.parseIntQuiet((String) params[1]));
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
            listener.onResult(101, AppHelper.singletonMap("resultStr", (String) result));
        }
    }
}
