/*
 * Handles the xUtils response to the comments request, reporting the outcome in the static
 * PullToRefreshListView.refreshResult, which is shared by every list that reads it. The value 2
 * means the body parsed with errno 0; every other outcome leaves 1. A good body is handed to
 * parseComments and, for the first page, cached. Each callback ends by calling onRequestFinished.
 */
package com.obdario.dynamic.view;

import com.obdario.html.HttpHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.common.view.pulltorefresh.library.PullToRefreshListView;

import org.json.JSONObject;
import org.xutils.common.Callback;

class CommentsRequestCallback implements Callback.CommonCallback<String> {
    final Dynamic_CommentsList commentsList;

    CommentsRequestCallback(Dynamic_CommentsList dynamic_CommentsList) {
        commentsList = dynamic_CommentsList;
    }

    @Override
    public void onCancelled(Callback.CancelledException arg0) {
        // Cancel, error and finish all set refreshResult to 1. Only error sends refresh message 1.
        PullToRefreshListView.refreshResult = 1;
        commentsList.onRequestFinished(0);
    }

    @Override
    public void onError(Throwable arg0, boolean arg1) {
        PullToRefreshListView.refreshResult = 1;
        commentsList.onRequestFinished(1);
        // The error code returned here is not used by this callback.
        HttpHelper.getXutilsErrorCode(arg0);
    }

    @Override
    public void onFinished() {
        PullToRefreshListView.refreshResult = 1;
        commentsList.onRequestFinished(0);
    }

    @Override
    public void onSuccess(String arg0) {
        if (TextParseUtil.isNotNullOrLiteralNull(arg0)) {
            JSONObject jsonObject = AppUtils.parseJsonObject(arg0, false);
            if (jsonObject != null) {
                // errno 0 is success. Any other errno, an unparseable body or an empty body sets
                // refreshResult to 1 and skips parsing.
                if (jsonObject.optInt("errno") == 0) {
                    PullToRefreshListView.refreshResult = 2;
                    // Only page 0's raw body is cached, under a key joining blogId and type, so
                    // later pages never overwrite it.
                    if (commentsList.pageIndex == 0) {
                        AppUtils.saveListIdPreference(commentsList.blogId + commentsList.type, arg0);
                    }
                    // parseComments receives both the raw text and the already parsed object, so
                    // the body is parsed only once.
                    commentsList.parseComments(arg0, jsonObject, 1);

                } else {
                    PullToRefreshListView.refreshResult = 1;
                }
            } else {
                PullToRefreshListView.refreshResult = 1;
            }
        } else {
            PullToRefreshListView.refreshResult = 1;
        }
        commentsList.onRequestFinished(0);
    }
}
