/*
 * Receives the string result of a blog request made for MyBlogActivity. It passes the raw body,
 * with the requestType fixed at construction, to updateBlogFromJson only when the body passes
 * isNotNullOrLiteralNull, parses as a JSON object and has errno 0. Errors go only to
 * getXutilsErrorCode, and cancel and finish do nothing.
 */
package com.obdario.dynamic.view;

import org.json.JSONObject;
import org.xutils.common.Callback;

import com.obdario.html.HttpHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;

class BlogRequestCallback implements Callback.CommonCallback<String> {
    final int requestType;
    final MyBlogActivity activity;

    BlogRequestCallback(MyBlogActivity myBlogActivity, int i) {
        this.activity = myBlogActivity;
        this.requestType = i;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
    }

    @Override
    public void onError(Throwable throwable, boolean isOnCallback) {
        HttpHelper.getXutilsErrorCode(throwable);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String paramT) {
        if (!TextParseUtil.isNotNullOrLiteralNull(paramT)) {
            return;
        }
        JSONObject jsonObject = AppUtils.parseJsonObject(paramT, false);
        // optInt returns 0 for a missing key, so a JSON object with no errno field is handled as a
        // success.
        if (jsonObject != null && jsonObject.optInt("errno") == 0) {
            this.activity.updateBlogFromJson(paramT, this.requestType);
        }
    }
}
