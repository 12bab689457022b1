/*
 * Calls ServerApi.openPackets with three string parameters and returns the reply body to a
 * ResultCallback under the request code stored by the constructor. doInBackground substitutes the
 * empty string when the call fails, the status is not 200 or the body is null-like, and
 * onPostExecute places the result in a map keyed "resultStr".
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

/**
 * 三参数，Code回调
 */
public class CodedThreeStringIntRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int code = 0;

    public CodedThreeStringIntRequestTask(ResultCallback resultCallback, int code) {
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
        // Only the first three params are read; extra elements are ignored.
        result = ServerApi.openPackets((String)params[0],(String)params[1],(String)params[2]);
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
            listener.onResult(code, resultMap);
        }
    }
}
