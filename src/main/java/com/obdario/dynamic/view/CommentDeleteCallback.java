/*
 * Handles the server reply to a comment-delete request. Only when errno is 0 does it remove the
 * comment with the stored id from the activity's local list.
 */
package com.obdario.dynamic.view;

import com.obdario.html.HttpHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Callback when a comment is deleted in comment list.
 */
class CommentDeleteCallback implements Callback.CommonCallback<String> {
    final Dynamic_Details_Activity activity;
    final String commentId;

    CommentDeleteCallback(Dynamic_Details_Activity activity, String commentId) {
        this.activity = activity;
        this.commentId = commentId;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        // Failures only reach the error-code helper, and the comment stays in the list.
        HttpHelper.getXutilsErrorCode(ex);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String result) {
        if (TextParseUtil.isNotNullOrLiteralNull(result)) {
            JSONObject json = AppUtils.parseJsonObject(result, false);
            // A null JSON object or a missing errno gives -1, so the local comment is kept.
            int errno = AppUtils.optIntOrDefault(json, "errno", -1);
            if (errno == 0) {
                activity.removeLocalComment(commentId);
            }
        }
    }
}
