/*
 * Posts four string parameters through ServerApi.putPackets and passes the response body to a
 * ResultCallback along with the request code fixed in the constructor. doInBackground keeps the
 * body only when the call succeeded with status 200 and the body is not null-like; otherwise it
 * yields the empty string.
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

public class CodedFourStringSecondRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int code = 0;

    public CodedFourStringSecondRequestTask(ResultCallback resultCallback, int code) {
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
        result = ServerApi.putPackets((String)params[0],(String)params[1],(String)params[2],(String)params[3]);
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
            resultStr = "";
        }
        // onPostExecute casts this value back to String, so whatever is returned here has to stay
        // a String.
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
