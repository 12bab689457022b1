/*
 * Receives the xUtils string response for a details request and passes the parsed result to
 * Dynamic_Details_Activity.parseGuards, together with the loadType fixed at construction.
 */
package com.obdario.dynamic.view;

import org.json.JSONObject;
import org.xutils.common.Callback;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;

/**
 * onBlogDetailLoaded gets false on cancel or error, and true as soon as any response arrives, before the
 * response is checked.
 */
class DetailsLikeCallback implements Callback.CommonCallback<String> {
    final Dynamic_Details_Activity activity;
    /**
     * Forwarded unchanged to parseGuards.
     */
    final int loadType;

    DetailsLikeCallback(Dynamic_Details_Activity dynamic_Details_Activity, int i) {
        this.activity = dynamic_Details_Activity;
        this.loadType = i;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
        this.activity.onBlogDetailLoaded(false);
    }

    @Override
    public void onError(Throwable th, boolean z) {
        this.activity.onBlogDetailLoaded(false);
        HttpHelper.getXutilsErrorCode(th);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String str) {
        this.activity.onBlogDetailLoaded(true);
        // A null body or the text "null" skips parsing. Otherwise parseGuards runs only for a
        // non-null JSON object whose errno is 0, and optInt also gives 0 when errno is absent, so
        // a response with no errno counts as a success.
        if (TextParseUtil.isNotNullOrLiteralNull(str)) {
            JSONObject parseJsonObject = AppUtils.parseJsonObject(str, false);
            if (parseJsonObject != null && parseJsonObject.optInt("errno") == 0) {
                this.activity.parseGuards(str, parseJsonObject, this.loadType);
            }
        }
    }
}
