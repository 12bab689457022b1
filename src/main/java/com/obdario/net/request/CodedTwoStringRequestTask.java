/*
 * Calls ServerApi.screenSuccess with two string parameters and hands the reply body to a
 * ResultCallback under the request code from the constructor. No JSON inspection is done here: a
 * failed or non-200 call, or a null-like body, becomes the empty string, and any other body is
 * forwarded verbatim under "resultStr".
 */
package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import java.util.Map;

import org.json.JSONException;

public class CodedTwoStringRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int code = 0;

    public CodedTwoStringRequestTask(ResultCallback resultCallback, int code) {
        this.listener = resultCallback;
        this.code = code;
    }

    @Override
    protected void onPreExecute() {
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result;
        result = ServerApi.screenSuccess((String)params[0],(String)params[1]);
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
            resultStr = "";
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        Map<String, Object> resultMap = AppHelper.singletonMap("resultStr", (String) result);
        if (listener != null) {
            // The same code is reported whether the body is real or empty, so the callback has to
            // check the string.
            listener.onResult(code, resultMap);
        }
    }
}
