package com.obdario.net.request;

import android.content.Context;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.live.room.LiveRoomFragment;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks which gifts light a medal (medal id, the medal owner's user id, room id: ServerApi.litUpMedal).
 * The listener gets "errno" and, from the reply's data, "name", "image", "id", "sumgold" and the
 * gifts as a JSON string under "result": the live room under LiveRoomFragment.giftListCode, the
 * medal list screen under 12.
 */
public class GiftSendRequest extends AsyncTaskBase {
    private ResultCallback listener = null;

    public GiftSendRequest(Context context, ResultCallback resultCallback) {
        this.listener = resultCallback;
    }

    @Override
    protected Object doInBackground(Object... params) throws JSONException {
        Map<String, Object> resultMap = new HashMap<>();
        // A failed request or an unreadable body reads as errno -1.
        resultMap.put("errno", -1);
        HttpHelper.HttpResult result = ServerApi.litUpMedal((String) params[0], (String) params[1], (String) params[2]);
        JSONObject json = result.success && result.code == 200 ? AppUtils.parseJsonObject(result.body, false) : null;
        if (json != null) {
            resultMap.put("errno", json.optInt("errno", -1));
            JSONObject data = json.optJSONObject("data");
            if (data != null) {
                resultMap.put("name", data.optString("name"));
                resultMap.put("image", data.optString("image"));
                resultMap.put("id", data.optString("id"));
                resultMap.put("sumgold", data.optString("sumgold"));
                resultMap.put("result", String.valueOf(data.optJSONArray("gifts")));
            }
        }
        return resultMap;
    }

    @Override
    protected void onPostExecute(Object result) {
        if (listener instanceof LiveRoomFragment) {
            listener.onResult(LiveRoomFragment.giftListCode, (Map<String, Object>) result);
        } else if (listener != null) {
            listener.onResult(12, (Map<String, Object>) result);
        }
    }
}
