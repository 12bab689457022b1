/*
 * Parses the stored get-code response on the UI thread and passes the outcome to the activity's
 * smsHandler. After dismissing the progress dialog, it replaces responseBody with the result of
 * checkSignature and, when that is not blank, reads errno. An errno of 0 sends what 1, 301 sends
 * what 2 with the content text, and any other value sends what 3 with the content text.
 */
package com.obdario.view.activity;

import android.os.Message;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;

import app.dimen.DensityUtil;

import org.json.JSONObject;

// 接口响应解析
class RegisterResponseRunnable implements Runnable {
    final RegisterGetCodeCallback owner;

    RegisterResponseRunnable(RegisterGetCodeCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        if (this.owner.activity.progressDialog != null) {
            this.owner.activity.progressDialog.dismiss();
            this.owner.activity.progressDialog = null;
        }
        try {
            this.owner.activity.responseBody = HttpHelper.checkSignature(this.owner.activity.responseBody);
            // A blank result after the check sends no handler message, so only the dialog closes.
            if (StrUtil.isNotBlankOrNull(this.owner.activity.responseBody)) {
                JSONObject json = DensityUtil.parseJson(this.owner.activity.responseBody, false);
                // A missing errno reads as -1 and therefore ends in the what 3 branch.
                if (DensityUtil.optInt(json, "errno", -1) == 0) {
                    Message msg = Message.obtain();
                    msg.what = 1;
                    this.owner.activity.smsHandler.sendMessage(msg);
                } else if (DensityUtil.optInt(json, "errno", -1) == 301) {
                    String errorStr = DensityUtil.optString(json, "content");
                    Message msg2 = Message.obtain();
                    msg2.what = 2;
                    msg2.obj = errorStr;
                    this.owner.activity.smsHandler.sendMessage(msg2);
                } else {
                    String fail = DensityUtil.optString(json, "content");
                    Message msg22 = Message.obtain();
                    msg22.what = 3;
                    msg22.obj = fail;
                    this.owner.activity.smsHandler.sendMessage(msg22);
                }
            }
        } catch (Exception e) {
            // A parse failure is logged and reported through the what=3 branch.
            AppLogs.logException(e);
            Message msg3 = Message.obtain();
            msg3.what = 3;
            msg3.obj = "";
            this.owner.activity.smsHandler.sendMessage(msg3);
        }
    }
}
