/*
 * Handles the string result of a request sent from Dynamic_Details_Activity. It shows any server
 * content as a toast and reports errors through HttpHelper.
 */
package com.obdario.dynamic.view;

import org.json.JSONObject;
import org.xutils.common.Callback;

import com.obdario.html.HttpHelper;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.dialog.MyToast;
import android.widget.Toast;

/**
 * Flips followedFlag on the activity only when the response parses and errno is 0. The progress
 * dialog is dismissed on cancel, success and finish.
 */
class DetailsRequestCallback implements Callback.CommonCallback<String> {
    final Dynamic_Details_Activity activity;

    DetailsRequestCallback(Dynamic_Details_Activity dynamic_Details_Activity) {
        this.activity = dynamic_Details_Activity;
    }

    @Override
    public void onCancelled(Callback.CancelledException cancelledException) {
        if (this.activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
    }

    @Override
    public void onError(Throwable th, boolean z) {
        // Errors only go to getXutilsErrorCode: no toast is shown and followedFlag stays unchanged.
        HttpHelper.getXutilsErrorCode(th);
    }

    @Override
    public void onFinished() {
        if (this.activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
    }

    @Override
    public void onSuccess(String str) {
        // The dialog is dismissed before parsing, so it closes even when the body cannot be used.
        // onFinished calls dismiss again after this.
        if (this.activity.dialog != null) {
            this.activity.dialog.dismiss();
        }
        if (TextParseUtil.isNotNullOrLiteralNull(str)) {
            JSONObject parseJsonObject = AppUtils.parseJsonObject(str, false);
            if (parseJsonObject != null) {
                // The toast does not depend on errno, so a failed response that has content still
                // shows it. Content that is present but fails the null check shows "操作成功", and no
                // content key means no toast at all.
                if (parseJsonObject.has("content")) {
                    String optString = parseJsonObject.optString("content");
                    MyToast.showToast(this.activity, TextParseUtil.isNotNullOrLiteralNull(optString) ? optString : "操作成功", Toast.LENGTH_SHORT);
                }
                if (parseJsonObject.optInt("errno") == 0) {
                    // The flag is toggled, not set, so two successful responses bring it back to
                    // its starting value.
                    this.activity.followedFlag = !this.activity.followedFlag;
                }
            }
        }
    }
}
