/*
 * Handles the register/login reply on the UI thread, after RegisLoginCallback2 has stored the raw
 * body in activity.verifyCodeSent. The stored text is replaced by the checkSignature result and
 * parsed. Errno 0 continues login with the returned password, 301 reopens LoginActivity, and any
 * other code reports the server's content text.
 */
package com.obdario.view.activity;

import android.content.Intent;
import android.os.Message;

import app.dimen.DensityUtil;

import com.obdario.control.tools.AppLogs;
import com.obdario.control.util.StrUtil;
import com.obdario.html.HttpHelper;

import org.json.JSONObject;

class LoginResponseRunnable implements Runnable {
    final RegisLoginCallback2 callback;

    LoginResponseRunnable(RegisLoginCallback2 callback) {
        this.callback = callback;
    }

    @Override // java.lang.Runnable
    public void run() {
        try {
            this.callback.activity.verifyCodeSent = HttpHelper.checkSignature(this.callback.activity.verifyCodeSent);
            if (StrUtil.isNotBlankOrNull(this.callback.activity.verifyCodeSent)) {
                JSONObject object = DensityUtil.parseJson(this.callback.activity.verifyCodeSent, false);
                if (object != null) {
                    int errno = DensityUtil.getInt(object, "errno", -1);
                    if (errno == 0) {
                        // getString throws when password is missing; the exception is caught and
                        // logged below.
                        this.callback.activity.loginWithEncryptedPassword(object.getString("password"));
                    } else {
                        // On every non-zero errno the loading dialog is dismissed first and the
                        // field is cleared.
                        if (this.callback.activity.loadingDialog != null) {
                            this.callback.activity.loadingDialog.dismiss();
                            this.callback.activity.loadingDialog = null;
                        }
                        // Errno 301 starts LoginActivity with the entered mobile as the userName
                        // extra and finishes this screen.
                        if (errno == 301) {
                            Intent intent = new Intent(this.callback.activity.getBaseActivity(), LoginActivity.class);
                            intent.putExtra("userName", this.callback.activity.mobile);
                            this.callback.activity.getBaseActivity().startActivity(intent);
                            this.callback.activity.getBaseActivity().finish();
                        } else {
                            String errMsg = DensityUtil.getString(object, "content");
                            // Other codes send the server's content text to messageHandler as
                            // message 3.
                            Message message = Message.obtain();
                            message.what = 3;
                            message.obj = errMsg;
                            this.callback.activity.messageHandler.sendMessage(message);
                        }
                    }
                }
            }
        } catch (Exception e) {
            AppLogs.logException(e);
        }
    }
}
