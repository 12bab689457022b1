/*
 * Handles the xUtils response for a page of praises or comments in Dynamic_Details_Activity. A
 * body with errno 0 may first be cached. It is then parsed by parsePraises when tabIndex is 1 and
 * by parseComments otherwise, and the refresh is closed with finishRefresh(2).
 */
package com.obdario.dynamic.view;

import org.json.JSONObject;
import org.xutils.common.Callback;

import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.html.HttpHelper;

class DetailsRequestCallback3 implements Callback.CommonCallback<String> {
    final Dynamic_Details_Activity activity;
    /**
     * Forwarded unchanged to parsePraises or parseComments, alongside the constant 1.
     */
    final int loadType;

    DetailsRequestCallback3(Dynamic_Details_Activity dynamic_Details_Activity, int i) {
        this.activity = dynamic_Details_Activity;
        this.loadType = i;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
        // Cancel, error, finish and every failed check pass 1 to finishRefresh. Only a parsed page
        // passes 2.
        this.activity.finishRefresh(1);
    }

    @Override
    public void onError(Throwable th, boolean z) {
        this.activity.finishRefresh(1);
        HttpHelper.getXutilsErrorCode(th);
    }

    /**
     * xUtils calls onFinished after the other callbacks, so a parsed page ends with
     * finishRefresh(2) followed by finishRefresh(1).
     */
    @Override
    public void onFinished() {
        this.activity.finishRefresh(1);
    }

    @Override
    public void onSuccess(String str) {
        // A null body or the text "null" skips all parsing.
        if (TextParseUtil.isNotNullOrLiteralNull(str)) {
            JSONObject parseJsonObject = AppUtils.parseJsonObject(str, false);
            if (parseJsonObject != null) {
                // optInt returns 0 when errno is missing, so a body without errno takes the
                // success branch.
                if (parseJsonObject.optInt("errno") == 0) {
                    // The raw response is cached under blogId plus tabIndex, only when
                    // commentOffset is 0 on tab 1, or praiseOffset is 0 on other tabs, the counters
                    // that loadComments pages them with. Blog "12" on tab 1 gives key "121".
                    if (this.activity.tabIndex == 1 && this.activity.commentOffset == 0) {
                        // The cache is written before parsing, so the stored body is the raw
                        // string whatever the parse method does with it.
                        AppUtils.saveListIdPreference(this.activity.blogId + String.valueOf(this.activity.tabIndex), str);
                    } else if (this.activity.tabIndex != 1 && this.activity.praiseOffset == 0) {
                        AppUtils.saveListIdPreference(this.activity.blogId + String.valueOf(this.activity.tabIndex), str);
                    }
                    if (this.activity.tabIndex == 1) {
                        this.activity.parsePraises(str, parseJsonObject, 1, this.loadType);
                        this.activity.finishRefresh(2);
                        return;
                    }
                    this.activity.parseComments(str, parseJsonObject, 1, this.loadType);
                    this.activity.finishRefresh(2);
                    return;
                }
                this.activity.finishRefresh(1);
                return;
            }
            this.activity.finishRefresh(1);
            return;
        }
        this.activity.finishRefresh(1);
    }
}
