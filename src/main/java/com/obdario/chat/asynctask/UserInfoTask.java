/*
 * Calls ServerApi.deleteFollow for the id in params[0] and returns errno, content, isfollowed and
 * fans as a four-string array. That array is posted under "result" to the callback given at
 * construction, using the tag as the result type.
 */
package com.obdario.chat.asynctask;

import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

public class UserInfoTask extends AsyncTask<String, Void, String[]> {
    private ResultCallback listener = null;
    /**
     * A tag of -1 or lower turns the callback off entirely.
     */
    private int callbackType = -1;

    public UserInfoTask(ResultCallback listener, int tag) {
        this.listener = listener;
        callbackType = tag;
    }

    @Override
    protected String[] doInBackground(String... params) throws JSONException {
        HttpHelper.HttpResult data = ServerApi.deleteFollow(TextParseUtil.parseLongNullSafe(params[0]));
        String content = "";
        String follow = "";
        // errno stays -1 and the strings stay empty when the request fails, the body is not JSON
        // or it has no errno.
        int errno = -1;
        String fans = "";
        if (data.success && (data.code == 200)) {
            try {
                JSONObject jsonObject = new JSONObject(data.body);
                if (jsonObject.has("errno")) {
                    errno = jsonObject.optInt("errno");
                    content = jsonObject.optString("content");
                    fans = jsonObject.optString("fans");
                    // optString yields "" for absent keys, so {"errno":0,"content":"ok"} gives
                    // ["0","ok","",""].
                    follow = jsonObject.optString("isfollowed");
                }
            } catch (JSONException e) {
            }
        }
        // The order is fixed: errno as text, then content, isfollowed and fans.
        return new String[]{"" + errno, content, follow, fans};
    }

    @Override
    protected void onPostExecute(String[] result) {
        HashMap<String, Object> res = new HashMap<>();
        res.put("result", result);
        if (listener != null && callbackType > -1) {
            listener.onResult(callbackType, res);
        }
    }
}
