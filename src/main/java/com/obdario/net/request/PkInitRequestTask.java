/*
 * Calls ServerApi.initPk without parameters and reports the body to the listener under code 105.
 * As a side effect, when the body is JSON with errno 0 and a "data" entry, that entry is saved as
 * the string preference "pkInit" before the body is returned; a failed, non-200 or null-like reply
 * becomes the empty string.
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

/**
 * PK 初始化
 */
public class PkInitRequestTask extends AsyncTaskBase {
    // 监听回调
    private ResultCallback listener = null;

    public PkInitRequestTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected void onPreExecute() {

    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.initPk();
        if (result.success && result.code == 200) {
            resultStr = result.body;
        }
        if (TextParseUtil.isNullOrLiteralNull(resultStr)) {
            resultStr = "";
        }else{
            try {
                JSONObject respObj = new JSONObject(resultStr);
                // has("errno") is checked first so a reply without it skips saving instead of
                // reaching the catch; a JSONException from malformed JSON is swallowed, and the
                // body is still returned unchanged.
                if(respObj.has("errno") && respObj.getInt("errno")== 0){
                    if (respObj.has("data")){
                        AppUtils.saveStringPreference("pkInit", respObj.getString("data"));
                    }
                }
            } catch (JSONException e) {
            }
        }
        return resultStr;
    }

    @Override
    protected void onPostExecute(Object result) {
        Map<String, Object> resultMap = AppHelper.singletonMap("resultStr", (String) result);
        if (listener != null) {
            listener.onResult(105, resultMap);
        }
    }

}
