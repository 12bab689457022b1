package com.obdario.net.request;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import app.helper.AppHelper;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Loads the user's medals for a live room (params: user id, room id) and caches the "data" array
 * under "liveMyMedalList" + user id, where MedalSelectDialog reads it. The listener gets code 1
 * with "suc".
 */
public class MedalLoadTask extends AsyncTaskBase {
    private ResultCallback listener = null;

    /** The context is not needed here; the cache goes to the app preferences. */
    public MedalLoadTask(Context context, ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) {
        String userId = (String) params[0];
        HttpHelper.HttpResult result = ServerApi.getMedalListForRoom(userId, (String) params[1]);
        if (result.success && result.code == 200) {
            JSONObject json = AppUtils.parseJsonObject(result.body, false);
            if (json != null && json.optInt("errno", -1) == 0) {
                JSONArray data = json.optJSONArray("data");
                AppUtils.saveStringPreference(AppHelper.newBuilderFrom("liveMyMedalList").append(userId).toString(),
                        data != null ? data.toString() : "[]");
                return Boolean.TRUE;
            }
        }
        return Boolean.FALSE;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener != null) {
            listener.onResult(1, AppHelper.singletonMap("suc", result));
        }
    }
}
