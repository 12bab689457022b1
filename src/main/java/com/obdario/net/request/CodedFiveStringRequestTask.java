/*
 * Sends five string parameters to ServerApi.verifyRealName and delivers the reply body to a
 * ResultCallback under the code passed to the constructor. doInBackground turns an unsuccessful
 * call, a non-200 status or a null-like body into an empty string, and onPostExecute wraps the
 * string in a map under "resultStr".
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
 * Code回调
 */
public class CodedFiveStringRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int code = 0;

    public CodedFiveStringRequestTask(ResultCallback resultCallback, int code) {
        this.listener = resultCallback;
        this.code = code;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result;
        // The first five elements of params must be Strings; with fewer elements this throws
        // ArrayIndexOutOfBoundsException.
        result = ServerApi.verifyRealName((String)params[0],(String)params[1],(String)params[2],(String)params[3],(String)params[4]);
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        if(TextParseUtil.isNullOrLiteralNull(resultStr)){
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
