/*
 * Handles a blog request reply for DynamicActivity. The raw body and the request type given at
 * construction go to replaceBlog, so one class serves several request kinds. Errors go to
 * HttpHelper.getXutilsErrorCode. Cancel and finish do nothing.
 */
package com.obdario.dynamic.view;

import com.obdario.html.HttpHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class DynamicRequestCallback implements Callback.CommonCallback<String> {
    DynamicRequestCallback(DynamicActivity activity,int requestType) {
        this.activity = activity;this.requestType = requestType;
    }

    final DynamicActivity activity;
    final int requestType;

    @Override
    public void onSuccess(String result) {
        if (TextParseUtil.isNotNullOrLiteralNull(result)) {
            JSONObject jsonData = AppUtils.parseJsonObject(result, false);
            if (jsonData != null) {
                // org.json's optInt returns 0 for a missing errno, so a parsed reply without errno
                // also passes this check.
                if (jsonData.optInt("errno") == 0) {
                    activity.replaceBlog(result, requestType);
                }
            }

        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        HttpHelper.getXutilsErrorCode(ex);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {

    }

    @Override
    public void onFinished() {

    }
}
