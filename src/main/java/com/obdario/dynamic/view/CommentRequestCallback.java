/*
 * Handles the reply to publishing a comment from Dynamic_CommentsList and keeps the list's sending
 * flag in step with the request. An errno of 0 passes the returned comment_id and dateline to
 * onCommentPublished, hides the soft keyboard for the input field and broadcasts
 * SEND_BLOG_GIFT_ACTION. Any other errno, and any transport error, shows a dialog through
 * obtainDialog(true) with showFor(3).
 */
package com.obdario.dynamic.view;

import android.content.Intent;

import app.dimen.DensityUtil;

import com.obdario.action.ActionConstants;
import com.obdario.html.HttpHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class CommentRequestCallback implements Callback.CommonCallback<String> {
    CommentRequestCallback(Dynamic_CommentsList list) {
        this.list = list;
    }

    final Dynamic_CommentsList list;

    @Override
    public void onSuccess(String result) {
        // Cleared before the body check, so the flag is reset even when the reply is empty and
        // nothing else runs. onCancelled and onFinished clear it too.
        list.sending = false;
        if (TextParseUtil.isNotNullOrLiteralNull(result)) {
            JSONObject jsonData = AppUtils.parseJsonObject(result, false);
            int errorCode = AppUtils.optIntOrDefault(jsonData, "errno", -1);
            String errMsg = AppUtils.optStringOrNull(jsonData, "content");
            if (errorCode == 0) {
                String commentId = AppUtils.optStringOrNull(jsonData, "comment_id");
                String dateline = AppUtils.optStringOrNull(jsonData, "dateline");
                list.onCommentPublished(commentId, dateline);
                DensityUtil.hideSoftInput(list, list.inputText);
                list.sendBroadcast(new Intent(ActionConstants.SEND_BLOG_GIFT_ACTION));
            } else {
                // The server's content text is only used on failure. When it is present it goes
                // into the dialog text; otherwise a fixed text is shown.
                if (TextParseUtil.isNotNullOrLiteralNull(errMsg)) {
                    list.obtainDialog(true).setCustomGravity(true);
                    list.obtainDialog(true).setText2("" + errMsg + ")").showFor(3);
                } else {
                    list.obtainDialog(true).setCustomGravity(true);
                    list.obtainDialog(true).setText2("").showFor(3);
                }
            }
        }
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        HttpHelper.getXutilsErrorCode(ex);
        list.obtainDialog(true).setCustomGravity(true);
        list.obtainDialog(true).setText2("").showFor(3);
    }

    @Override
    public void onCancelled(Callback.CancelledException cex) {
        list.sending = false;
    }

    @Override
    public void onFinished() {
        list.sending = false;
    }
}
