package com.obdario.net.request2;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONException;
import org.json.JSONObject;

import java.util.Map;

/**
 * Follows a user (friend./addfollow.php) and reports the reply under the tag given at
 * construction, 1 when none is given.
 */
public class FollowRequestTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int tag = 1;

    public FollowRequestTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    public FollowRequestTask(ResultCallback resultCallback, int tag) {
        this.listener = resultCallback;
        this.tag = tag;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.addFollow((String) params[0]);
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
        if (listener != null) {
            Map<String, Object> map = AppHelper.singletonMap("resultStr", (String) result);
            JSONObject json = AppUtils.parseJsonObject((String) result, false);
            map.put("errno", json == null ? "-1" : json.optString("errno", "-1"));
            map.put("content", json == null ? "" : json.optString("content"));
            map.put("isfollowed", json == null ? "" : json.optString("isfollowed"));
            listener.onResult(tag, map);
        }
    }
}
