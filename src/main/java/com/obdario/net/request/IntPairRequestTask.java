/*
 * Parses its two string parameters as ints, calls ServerApi.getPkGiftList with them and passes the
 * reply body to the ResultCallback under the fixed code 101. A failed or non-200 call, or a
 * null-like body, is reported as the empty string under "resultStr".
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
 * Pk礼物列表
 */
public class IntPairRequestTask extends AsyncTaskBase {
    // 监听回调
    private ResultCallback listener = null;

    public IntPairRequestTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        // A non-numeric parameter such as "abc" makes Integer.parseInt throw NumberFormatException
        // before any request is sent.
        HttpHelper.HttpResult result = ServerApi.getPkGiftList(Integer.parseInt((String)params[0]),
                Integer.parseInt((String)params[1]));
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
            listener.onResult(101, resultMap);
        }
    }

}
