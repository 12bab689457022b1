/*
 * OkHttp callback for a profile request made from YinYuanActivity. It parses the JSON body and, on
 * the UI thread, either posts CardSignRunnable when the user is favorited or shows the server's
 * content text as a toast. content is kept in a field so that the toast runnables, which hold this
 * callback, can read it after onResponse has returned. Failed calls, non-200 replies and malformed
 * JSON end without any UI change.
 */
package com.obdario.nearby.view;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.nearby.entity.UserBaseInfo;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class NearbyProfileResponseCallback implements Callback {
    final YinYuanActivity activity;
    /**
     * Kept for the runnables this callback creates; onResponse itself never reads it.
     */
    final UserBaseInfo info;
    /**
     * Written on OkHttp's thread in onResponse and read later on the UI thread by the toast
     * runnables.
     */
    String content;

    NearbyProfileResponseCallback(YinYuanActivity activity, UserBaseInfo userBaseInfo) {
        this.activity = activity;
        this.info = userBaseInfo;
    }

    @Override
    public void onFailure(Call call, IOException e) {
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Only HTTP 200 is handled; any other code, and a blank or literal "null" body, is
        // dropped.
        if (response != null && response.code() == 200) {
            // body().string() consumes the body, so it can be read only once.
            String stringResult = response.body().string();
            if (!TextParseUtil.isNullOrLiteralNull(stringResult)) {
                try {
                    JSONObject json = AppUtils.parseJsonObject(stringResult, false);
                    if (json != null) {
                        // content is stored before errno is checked, so both the success path and
                        // the error path can show it.
                        if (json.has("content")) {
                            this.content = json.getString("content");
                        }
                        if (json.has("errno")) {
                            int errno = json.getInt("errno");
                            if (errno == 0) {
                                // The card runnable is posted only when isfavorited is exactly 1.
                                if (json.has("isfavorited") && 1 == json.getInt("isfavorited")) {
                                    this.activity.runOnUiThread(new CardSignRunnable(this));
                                }
                                boolean hasAnchor = json.has("is_anchor") && json.getInt("is_anchor") == 1;
                                // For an anchor, content is shown only once: a stored boolean is
                                // checked and then set to true, so later responses skip the toast.
                                if (hasAnchor && !AppUtils.getBooleanPreference("", false)) {
                                    AppUtils.saveBooleanPreference("", true);
                                    if (!TextParseUtil.isNullOrLiteralNull(this.content)) {
                                        this.activity.runOnUiThread(new NearbyShowContentTask(this));
                                        return;
                                    }
                                    return;
                                }
                                return;
                            } else if (!TextParseUtil.isNullOrLiteralNull(this.content)) {
                                this.activity.runOnUiThread(new NearbyShowErrorTask(this));
                            }
                        }
                    }
                } catch (JSONException e) {
                }
            }
        }
    }
}
