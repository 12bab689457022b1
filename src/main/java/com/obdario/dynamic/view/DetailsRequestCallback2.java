/*
 * Receives the xUtils response for a blog detail request on Dynamic_Details_Activity.
 * onBlogDetailLoaded gets false on cancel or error and true on success, before any parsing. Only
 * JSON with errno 0 reaches parseBlogDetail, which receives both the raw string and the parsed
 * object.
 */
package com.obdario.dynamic.view;

import org.json.JSONObject;
import org.xutils.common.Callback;

import app.dimen.DensityUtil;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;

class DetailsRequestCallback2 implements Callback.CommonCallback<String> {
    final Dynamic_Details_Activity activity;
    final int position;

    DetailsRequestCallback2(Dynamic_Details_Activity activity, int position) {
        this.activity = activity;
        this.position = position;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
        this.activity.onBlogDetailLoaded(false);
    }

    @Override
    public void onError(Throwable ex, boolean z) {
        this.activity.onBlogDetailLoaded(false);
        HttpHelper.getXutilsErrorCode(ex);
        // Event 75 is recorded on error; event 74 is recorded on any non-empty success, even when
        // errno is not 0.
        DensityUtil.recordEvent(75);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String result) {
        this.activity.onBlogDetailLoaded(true);
        if (TextParseUtil.isNotNullOrLiteralNull(result)) {
            JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
            if (jsonObject != null && jsonObject.optInt("errno") == 0) {
                this.activity.parseBlogDetail(result, jsonObject);
            }
            DensityUtil.recordEvent(74);
        }
    }
}
