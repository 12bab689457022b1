/*
 * Requests ServerApi.getPacketsList with a single string parameter and delivers the body to a
 * ResultCallback together with the code passed at construction. The body is kept only for a
 * successful call with status 200; otherwise, or when it is null-like, the callback gets the empty
 * string under "resultStr".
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

public class CodedSingleStringRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    /**
     * Not read by doInBackground; only onPostExecute passes it on as the request code.
     */
    private int code = 0;

    public CodedSingleStringRequestTask(ResultCallback resultCallback, int code) {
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
        result = ServerApi.getPacketsList((String)params[0]);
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
            // With a null listener the result is dropped.
            listener.onResult(code, resultMap);
        }
    }
}
