/*
 * Fetches through ServerApi.getLiveUserInfo with two string parameters and passes the body to a
 * ResultCallback under the constructor's code. Beyond the success and status checks,
 * doInBackground inspects the JSON body: a present "errno" other than "0" turns the result into
 * the empty string, while a body for which AppUtils.parseJsonObject returns null is passed on
 * unchanged.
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

public class CodedTwoStringJsonRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int code = 0;

    public CodedTwoStringJsonRequestTask(ResultCallback resultCallback, int code) {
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
        result = ServerApi.getLiveUserInfo((String)params[0],(String)params[1]);
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        if (!TextParseUtil.isNullOrLiteralNull(resultStr)) {
            JSONObject resultJson = AppUtils.parseJsonObject(resultStr, false);
            if (resultJson != null) {
                String errno = resultJson.optString("errno");
                // Example: {"errno":0} keeps the body, since optString renders the number as "0";
                // {"errno":5} turns the result into "".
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
