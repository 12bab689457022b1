/*
 * Fetches through ServerApi.getContributionList with one required and up to three optional string
 * parameters, then hands the response body to a ResultCallback under the constructor's code. An
 * unsuccessful or non-200 call, or a null-like body, is reported as the empty string under
 * "resultStr".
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

public class CodedOptionalArgsRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int code = 0;

    public CodedOptionalArgsRequestTask(ResultCallback resultCallback, int code) {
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
        // Missing trailing parameters default to the empty string: params {"a"} gives the call
        // ("a", "", "", ""), and params {"a", "b"} gives ("a", "b", "", ""); params[0] must be
        // present.
        result = ServerApi.getContributionList((String)params[0],
                params.length > 1 ? (String)params[1] : "",
                params.length > 2 ? (String)params[2] : "",
                params.length > 3 ? (String)params[3] : "");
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
