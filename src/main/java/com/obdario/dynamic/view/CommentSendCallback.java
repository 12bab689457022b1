/*
 * Handles the xUtils response to sending a comment from Dynamic_Details_Activity. Cancel, finish
 * and success all clear the activity's sendingFlag so another send can start. A reply with errno 0
 * adds the comment locally using the server's comment_id and dateline, and each failure shows the
 * activity's dialog through showFor(3) with a numbered or server-supplied message.
 */
package com.obdario.dynamic.view;

import org.json.JSONObject;
import org.xutils.common.Callback;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;

class CommentSendCallback implements Callback.CommonCallback<String> {
    final Dynamic_Details_Activity activity;

    CommentSendCallback(Dynamic_Details_Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
        this.activity.sendingFlag = false;
    }

    @Override
    public void onError(Throwable ex, boolean z) {
        // Network errors show the fixed message with code (1); sendingFlag is reset when
        // onFinished runs.
        HttpHelper.getXutilsErrorCode(ex);
        this.activity.obtainDialog(Boolean.valueOf(true)).setCustomGravity(true);
        this.activity.obtainDialog(Boolean.valueOf(true)).setText2("发送失败(1)").showFor(3);
    }

    @Override
    public void onFinished() {
        this.activity.sendingFlag = false;
    }

    @Override
    public void onSuccess(String result) {
        this.activity.sendingFlag = false;
        if (TextParseUtil.isNotNullOrLiteralNull(result)) {
            JSONObject jsonObject = AppUtils.parseJsonObject(result, false);
            // errno falls back to -1 when absent, so a reply without it counts as a failure.
            int errno = AppUtils.optIntOrDefault(jsonObject, "errno", -1);
            String msg = AppUtils.optStringOrNull(jsonObject, "content");
            String commentId;
            String dateLine;
            if (errno == 0) {
                commentId = AppUtils.optStringOrNull(jsonObject, "comment_id");
                dateLine = AppUtils.optStringOrNull(jsonObject, "dateline");
                this.activity.addLocalComment(commentId, dateLine);
            } else if (TextParseUtil.isNotNullOrLiteralNull(msg)) {
                this.activity.obtainDialog(Boolean.valueOf(true)).setCustomGravity(true);
                this.activity.obtainDialog(Boolean.valueOf(true)).setText2("发送失败:(" + msg + ")").showFor(3);
            } else {
                this.activity.obtainDialog(Boolean.valueOf(true)).setCustomGravity(true);
                this.activity.obtainDialog(Boolean.valueOf(true)).setText2("发送失败(2)").showFor(3);
            }
        }
    }
}
