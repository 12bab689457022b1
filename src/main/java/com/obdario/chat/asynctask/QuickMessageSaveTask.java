/*
 * Sends a quick-message action built from three string arguments and reduces the reply to a
 * Boolean that is never null. The result is true only for HTTP 200 with a non-blank body whose
 * JSON has errno 0. The weakly held listener is then told according to its type: a
 * SetNewQuickMessageActivity gets event code 1 and a QuickMessageListActivity gets event code 2.
 * Any other listener type hears nothing.
 */
package com.obdario.chat.asynctask;

import com.obdario.chat.activity.QuickMessageListActivity;
import com.obdario.common.asynctask.AsyncTask;
import com.obdario.common.util.AppUtils;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;
import com.obdario.html.ServerApi;
import com.obdario.net.callback.ResultCallback;
import com.obdario.view.activity.SetNewQuickMessageActivity;

import java.lang.ref.WeakReference;
import java.util.HashMap;

import org.json.JSONException;
import org.json.JSONObject;

import app.helper.AppHelper;

public class QuickMessageSaveTask extends AsyncTask<String, Object, Object> {
    private WeakReference<ResultCallback> listenerRef;

    public QuickMessageSaveTask(ResultCallback resultCallback) {
        this.listenerRef = new WeakReference<>(resultCallback);
    }

    @Override
    protected Object doInBackground(String... objArr) throws JSONException {
        String[] strArr = objArr;
        HttpHelper.HttpResult quickMessageAction = ServerApi.quickMessageAction(strArr[0], strArr[1], strArr[2]);
        // Transport failure, a status other than 200 and a blank body are all reported as false
        // before any parsing is tried.
        if (!quickMessageAction.success || quickMessageAction.code != 200 || StrUtil.isBlankOrNull(quickMessageAction.body)) {
            return Boolean.valueOf(false);
        }
        String str = quickMessageAction.body;
        try {
            JSONObject parseJsonObject = AppUtils.parseJsonObject(str, false);
            // A reply such as {"errno":3} is parsed but fails this check, so it gives false just
            // like an unreadable body.
            if (parseJsonObject == null || !parseJsonObject.has("errno") || parseJsonObject.getInt("errno") != 0) {
                return Boolean.valueOf(false);
            }
            return Boolean.valueOf(true);
        } catch (JSONException e) {
            e.printStackTrace();
            return Boolean.valueOf(false);
        }
    }

    @Override
    protected void onPostExecute(Object obj) {
        Boolean bool = (Boolean) obj;
        HashMap singletonMap = AppHelper.singletonMap("result", bool);
        if (this.listenerRef != null) {
            ResultCallback resultCallback = this.listenerRef.get();
            // The listener's type picks the event code: the edit screen gets 1 here and the list
            // screen gets 2 below, each with the same map.
            if (resultCallback != null && (resultCallback instanceof SetNewQuickMessageActivity)) {
                resultCallback.onResult(1, singletonMap);
            }
        }
        if (this.listenerRef != null) {
            ResultCallback resultCallback2 = this.listenerRef.get();
            if (resultCallback2 != null && (resultCallback2 instanceof QuickMessageListActivity)) {
                resultCallback2.onResult(2, singletonMap);
            }
        }
    }
}
