/*
 * Fetches share details for a gift message from two string arguments and turns the reply's "data"
 * object into a GiftMessageShareInfo with Gson. The listener is held through a WeakReference, so a
 * listener that has been collected is skipped. Otherwise it is always called with event code 1881,
 * and the map entry is null whenever the request, the errno check or the parsing failed.
 */
package com.obdario.chat.asynctask;

import com.google.gson.Gson;
import com.obdario.chat.entity.GiftMessageShareInfo;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.AppUtils;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

public class GiftShareInfoTask extends AsyncTask<String, Object, Object> {
    private WeakReference<ResultCallback> listenerRef;

    public GiftShareInfoTask(ResultCallback resultCallback) {
        this.listenerRef = new WeakReference<>(resultCallback);
    }

    @Override
    protected Object doInBackground(String... params) throws JSONException {
        String[] strs = params;
        // Both arguments go to shareGift in order, so callers must pass at least two strings.
        HttpHelper.HttpResult result = ServerApi.shareGift(strs[0], strs[1]);
        if (result.success && result.code == 200) {
            String body = result.body;
            if (body != null && !StrUtil.isBlankOrNull(body)) {
                try {
                    JSONObject json = AppUtils.parseJsonObject(body, false);
                    // Only errno 0 counts as success; a missing or non-object "data" makes
                    // getJSONObject throw, and the catch then leaves the result null.
                    if (json != null && json.has("errno") && json.getInt("errno") == 0) {
                        return new Gson()
                                .fromJson(json.getJSONObject("data").toString(), GiftMessageShareInfo.class);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        }
        return null;
    }

    @Override
    protected void onPostExecute(Object obj) {
        GiftMessageShareInfo giftMessageShareInfo = (GiftMessageShareInfo) obj;
        // The map is built even for a null result, so the listener must handle a null
        // "giftMessageShareInfo" value.
        HashMap map = AppHelper.singletonMap("giftMessageShareInfo", giftMessageShareInfo);
        if (this.listenerRef != null) {
            ResultCallback resultCallback = this.listenerRef.get();
            if (resultCallback != null) {
                resultCallback.onResult(1881, map);
            }
        }
    }
}
