/*
 * Calls ServerApi.addFollowRoom with two string parameters and reports the reply body to the
 * listener under code 103, along with the optional tag stored at construction under the key
 * "Object". A failed or non-200 call, or a null-like body, becomes the empty string.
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

public class TaggedRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    /**
     * Null when the one-argument constructor is used, and then passed on as null.
     */
    private String tag = null;

    public TaggedRequestTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    public TaggedRequestTask(ResultCallback resultCallback, String tag) {
        this.listener = resultCallback;
        this.tag = tag;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result;
        result = ServerApi.addFollowRoom((String)params[0],(String)params[1]);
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
        resultMap.put("Object", tag);
        if (listener != null) {
            listener.onResult(103, resultMap);
        }
    }
}
