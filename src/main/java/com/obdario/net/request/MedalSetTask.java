package com.obdario.net.request;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import java.util.Map;

import org.json.JSONObject;

/**
 * Sets ("1") or cancels ("2") the medal shown in a live room (params: type, medal id, user id,
 * room id). The listener gets code 2 with "suc" and the "type" sent.
 */
public class MedalSetTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private String type = "";

    public MedalSetTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        type = (String) params[0];
        HttpHelper.HttpResult result = ServerApi.setMedal(type, (String) params[1], (String) params[2], (String) params[3]);
        if (result.success && result.code == 200) {
            JSONObject json = AppUtils.parseJsonObject(result.body, false);
            return json != null && json.optInt("errno", -1) == 0;
        }
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Object result) {
        Map<String, Object> resultMap = AppHelper.singletonMap("suc", result);
        resultMap.put("type", type);
        if (listener != null) {
            listener.onResult(2, resultMap);
        }
    }
}
