/*
 * Sends two string parameters to ServerApi.pushWarning and delivers the response body to a
 * ResultCallback with the code fixed at construction. doInBackground clears the body to the empty
 * string when the call fails, the status is not 200, the body is null-like, or its JSON carries an
 * "errno" other than "0"; a body that AppUtils.parseJsonObject cannot turn into an object is kept
 * as is.
 */
package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class CodedTwoStringJsonSecondRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int code = 0;

    public CodedTwoStringJsonSecondRequestTask(ResultCallback resultCallback, int code) {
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
        result = ServerApi.pushWarning((String)params[0],
                (String)params[1]);
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
            JSONObject resultJson = AppUtils.parseJsonObject(resultStr, false);
            if (resultJson != null) {
                String errno = resultJson.optString("errno");
                // The comparison is on strings, so a numeric errno of 0 passes because optString
                // yields "0", while a string "00" or a number 0.0 counts as an error.
                if (TextParseUtil.isNotNullOrLiteralNull(errno) && !"0".equals(errno)) {
                    resultStr = "";
                }
            }
        } else {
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
