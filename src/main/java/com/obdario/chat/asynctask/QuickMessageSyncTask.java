/*
 * Downloads the quick messages for the first argument and stores the reply's "data" value as text
 * in the "quick_message" preference. It reports a Boolean: true only when the preference was
 * written, false for a failed request, blank body, non-zero errno, missing "data" or a parse
 * error. A listener that is still reachable through the weak reference always receives event code
 * 1 with that flag under "result".
 */
package com.obdario.chat.asynctask;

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

public class QuickMessageSyncTask extends AsyncTask<String, Object, Object> {
    private WeakReference<ResultCallback> listenerRef;

    public QuickMessageSyncTask(ResultCallback resultCallback) {
        this.listenerRef = new WeakReference<>(resultCallback);
    }

    @Override
    protected Object doInBackground(String... obj) throws JSONException {
        HttpHelper.HttpResult httpResult = ServerApi.getQuickMessages(obj[0]);
        if (!httpResult.success || httpResult.code != 200 || StrUtil.isBlankOrNull(httpResult.body)) {
            return Boolean.valueOf(false);
        }
        String str = httpResult.body;
        JSONObject parseJsonObject;
        try {
            parseJsonObject = AppUtils.parseJsonObject(str, false);
            if (parseJsonObject != null) {
                // errno must be 0 and "data" must be present; if either is missing, the stored
                // preference stays as it was.
                if (parseJsonObject.has("errno") && parseJsonObject.getInt("errno") == 0 && parseJsonObject.has("data")) {
                    AppUtils.saveStringPreference("quick_message", parseJsonObject.getString("data"));
                    return Boolean.valueOf(true);
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // This false covers both a failed check and a JSONException caught above.
        return Boolean.valueOf(false);
    }

    @Override
    protected void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
        HashMap singletonMap = AppHelper.singletonMap("result", bool);
        if (this.listenerRef != null) {
            ResultCallback resultCallback = this.listenerRef.get();
            if (resultCallback != null) {
                resultCallback.onResult(1, singletonMap);
            }
        }
    }
}
