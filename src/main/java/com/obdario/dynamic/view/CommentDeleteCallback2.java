/*
 * Handles the server reply to deleting one comment. The reply counts as success only when the body
 * is present and parses to JSON whose errno is exactly 0. On success, the comment id stored at
 * construction is passed to the list's removeDeletedComment. Transport errors go to
 * HttpHelper.getXutilsErrorCode, and its result is not used.
 */
package com.obdario.dynamic.view;

import com.obdario.html.HttpHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;

import org.json.JSONObject;
import org.xutils.common.Callback;

class CommentDeleteCallback2 implements Callback.CommonCallback<String> {
    CommentDeleteCallback2(Dynamic_CommentsList list, String commentId) {
        this.list = list;
        this.commentId = commentId;
    }

    final String commentId;
    final Dynamic_CommentsList list;

    @Override
    public void onSuccess(String result) {
        if (TextParseUtil.isNotNullOrLiteralNull(result)) {
            JSONObject jsonData = AppUtils.parseJsonObject(result, false);
            // The -1 default keeps a reply without a readable errno from matching the success
            // value 0.
            int errorCode = AppUtils.optIntOrDefault(jsonData, "errno", -1);
            if (errorCode == 0) {
                list.removeDeletedComment(commentId);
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
