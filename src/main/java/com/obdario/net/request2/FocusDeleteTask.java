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
 * Unfollows a user (friend./delfollow.php) and reports the reply under the given tag, 5 (the profile's unfollow) when none is given.
 */
public class FocusDeleteTask extends AsyncTaskBase {
    private ResultCallback listener = null;
    private int tag = 5;

    public FocusDeleteTask(ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    public FocusDeleteTask(ResultCallback resultCallback, int tag) {
        this.listener = resultCallback;
        this.tag = tag;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        String resultStr = null;
        HttpHelper.HttpResult result = ServerApi.deleteFollow(Long.parseLong((String) params[0]));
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
            map.put("suc", json != null && json.optInt("errno", -1) == 0);
            listener.onResult(tag, map);
        }
    }
}
