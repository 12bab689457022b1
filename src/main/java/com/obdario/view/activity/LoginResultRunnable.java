/*
 * Handles a registration reply held in the activity's responseBody. After signature checking and
 * JSON parsing, errno 0 logs in with the returned password. Other codes dismiss the progress
 * dialog and then either move to the login screen or post the server's content text to the
 * activity handler as message 3. Any exception is logged and ends the run.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Message;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;

import app.dimen.DensityUtil;

import org.json.JSONObject;

class LoginResultRunnable implements Runnable {
    final RegisterCallback callback;

    LoginResultRunnable(RegisterCallback registerCallback) {
        this.callback = registerCallback;
    }

    @Override
    public void run() {
        try {
            // The checked body replaces the raw one, so later reads of responseBody see the
            // checked form.
            this.callback.activity.responseBody = HttpHelper.checkSignature(this.callback.activity.responseBody);
            if (StrUtil.isNotBlankOrNull(this.callback.activity.responseBody)) {
                JSONObject jsonObject = DensityUtil.parseJson(this.callback.activity.responseBody, false);
                if (jsonObject != null) {
                    // A missing errno defaults to -1 and is handled like any other failure.
                    int errno = DensityUtil.getJsonInt(jsonObject, "errno", -1);
                    if (errno == 0) {
                        this.callback.activity.doLogin(jsonObject.getString("password"));
                        return;
                    }
                    // Dismissed and cleared only on failure; the success path returns before this
                    // point with the dialog still set.
                    if (this.callback.activity.progressDialog != null) {
                        this.callback.activity.progressDialog.dismiss();
                        this.callback.activity.progressDialog = null;
                    }
                    // 301: the account already exists, continue on the login screen
                    if (errno == 301) {
                        Intent intent = new Intent(this.callback.activity, LoginActivity.class);
                        intent.putExtra("userName", this.callback.activity.mobile);
                        intent.putExtra("fromSmsCode", true);
                        this.callback.activity.startActivity(intent);
                        this.callback.activity.finish();
                        return;
                    }
                    Message msg = Message.obtain();
                    msg.what = 3;
                    msg.obj = DensityUtil.getJsonString(jsonObject, "content");
                    this.callback.activity.handler.sendMessage(msg);
                }
            }
        } catch (Exception e) {
            AppLogs.logException(e);
        }
    }
}
