/*
 * Fetches the distributor config in the background and records the request time. On HTTP 200 with
 * errno 0 it stores the ranking types and blog tabs, plus the live tabs and nearby list when
 * present, as string preferences. It then sets two static flags on ApplicationBase. It always
 * returns null, so results reach the app only through preferences and those flags.
 */
package com.obdario.ranking.task;

import com.obdario.common.asynctask.AsyncTaskBase;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;

import org.json.JSONException;
import org.json.JSONObject;

public class LoadConfigTask extends AsyncTaskBase {

    @Override
    protected Object doInBackground(Object... params) throws JSONException {

        HttpHelper.HttpResult result = ServerApi.getDistributerConfig();
        // Stamped before the result is checked, so failed attempts also update the last request
        // time.
        AppUtils.saveLongPreference("reqLastGkTime", System.currentTimeMillis());
        if (result.success && result.code == 200) {
            JSONObject jsonBody;
            try {
                jsonBody = new JSONObject(result.body);
                if (jsonBody.optInt("errno", -1) == 0) {
                    // getString throws if "ranklist" or "blog_tabs" is missing. The catch below
                    // then skips the remaining saves and both flags, though anything saved before
                    // the throw stays saved.
                    AppUtils.saveStringPreference("ranklist_type", jsonBody.getString("ranklist"));
                    AppUtils.saveStringPreference("dynamiclist_type", jsonBody.getString("blog_tabs"));
                    if (jsonBody.has("live_tabs")) {
                        AppUtils.saveStringPreference("live_tabs", jsonBody.getJSONArray("live_tabs").toString());
                    }
                    if (jsonBody.has("nearlist")) {
                        AppUtils.saveStringPreference("nearlist_1114", jsonBody.getJSONArray("nearlist").toString());
                    }
                    // Reached only after both required keys were saved without an exception.
                    ApplicationBase.debugFlag = false;
                    ApplicationBase.dorrerelReady = true;
                }
            } catch (JSONException ignored) {
            }
        }
        return null;
    }
}
