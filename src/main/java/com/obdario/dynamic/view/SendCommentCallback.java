/*
 * Handles the reply to a comment post on the my-blog screen. On errno 0 it raises the blog's
 * comment count and inserts the new comment at the stored index and sub-index. The sender, the
 * reply target, the returned comment id and the dateline go with it. On failure it shows a
 * gravity-adjusted failure dialog.
 */
package com.obdario.dynamic.view;

import com.obdario.html.HttpHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.dynamic.entity.BlogEntity;
import com.obdario.user.model.UserInfo;

import org.json.JSONObject;
import org.xutils.common.Callback;

/**
 * Callback when a comment send is completed.
 */
class SendCommentCallback implements Callback.CommonCallback<String> {
    final MyBlogActivity activity;
    final BlogEntity blog;
    final UserInfo replyUser;
    final UserInfo userInfo;
    /**
     * index and subIndex locate where the new comment goes in the activity's list, and are only
     * passed on to addComment.
     */
    final int index;
    final int subIndex;

    SendCommentCallback(MyBlogActivity activity, BlogEntity blog, int index, int subIndex, UserInfo userInfo, UserInfo replyUser) {
        this.activity = activity;
        this.index = index;
        this.subIndex = subIndex;
        this.blog = blog;
        this.userInfo = userInfo;
        this.replyUser = replyUser;
    }

    @Override
    public void onCancelled(Callback.CancelledException e) {
    }

    @Override
    public void onError(Throwable ex, boolean isOnCallback) {
        HttpHelper.getXutilsErrorCode(ex);
        // A network error shows the failure text with code 1.
        activity.obtainDialog(true).setCustomGravity(true);
        activity.obtainDialog(true).setText2("发送失败(1)").showFor(3);
    }

    @Override
    public void onFinished() {
    }

    @Override
    public void onSuccess(String result) {
        // A null or literal-null body shows neither the new comment nor a failure dialog.
        if (TextParseUtil.isNotNullOrLiteralNull(result)) {
            JSONObject json = AppUtils.parseJsonObject(result, false);
            // A null JSON object or a missing errno gives -1. The content field is read as the
            // server's error message.
            int errno = AppUtils.optIntOrDefault(json, "errno", -1);
            String msg = AppUtils.optStringOrNull(json, "content");

            if (errno == 0) {
                String commentId = AppUtils.optStringOrNull(json, "comment_id");
                String dateline = AppUtils.optStringOrNull(json, "dateline");
                activity.updateCommentCount(blog, true);
                activity.addComment(index, subIndex, userInfo, replyUser, commentId, dateline);
            } else if (TextParseUtil.isNotNullOrLiteralNull(msg)) {
                activity.obtainDialog(true).setCustomGravity(true);
                activity.obtainDialog(true).setText2("发送失败:(" + msg + ")").showFor(3);
            } else {
                activity.obtainDialog(true).setCustomGravity(true);
                activity.obtainDialog(true).setText2("发送失败(2)").showFor(3);
            }
        }
    }
}
