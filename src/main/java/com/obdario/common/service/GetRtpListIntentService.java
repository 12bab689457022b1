/*
 * For each intent, on the IntentService worker thread, it fetches the rtp server list and stores
 * it in shared preferences as one comma-joined string under rtp_list. Parsing expects
 * body.data.list to be a JSON array. If any part is missing, the stored value is left unchanged,
 * and JSON errors are only logged.
 */
package com.obdario.common.service;

import android.content.Intent;

import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取rtp列表并保存到本地配置
 */

public class GetRtpListIntentService extends BaseTaskIntentService {
    public GetRtpListIntentService() {
        super("GetRtpListIntentService");
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // The network call runs synchronously, which is allowed because onHandleIntent runs off
        // the main thread.
        HttpHelper.HttpResult httpResult = ServerApi.getRtpServer();
        // Both the success flag and HTTP 200 are required; any other response is ignored.
        if (httpResult.success && httpResult.code == 200) {
            try {
                if (!StrUtil.isBlankOrNull(httpResult.body)) {
                    JSONObject jsonObject = new JSONObject(httpResult.body);
                    JSONArray list = null;
                    if (jsonObject.has("data")) {
                        // getJSONObject throws when data is not an object, and the catch below
                        // handles that case.
                        JSONObject data = jsonObject.getJSONObject("data");
                        if (data != null && data.has("list")) {
                            list = data.getJSONArray("list");
                        }
                    }
                    StringBuilder sb = new StringBuilder();
                    if (list != null) {
                        for (int i = 0; i < list.length(); i++) {
                            // A separator follows every element but the last, so ["a","b","c"]
                            // becomes a,b,c; an empty array stores an empty string.
                            sb.append(list.getString(i)).append(i + 1 == list.length() ? "" : ",");
                        }
                        // commit writes synchronously, which suits this worker thread.
                        ApplicationBase.preferences.edit().putString("rtp_list", sb.toString()).commit();
                    }
                }
            } catch (JSONException e) {
                AppLogs.printLog(5, "GetRtpListIntentService", "GetMedalListActivity rtp list failed.");
            }
        }
    }
}
