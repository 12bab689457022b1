/*
 * OkHttp callback for the register/login request. The raw body is stored in the activity's
 * verifyCodeSent field before LoginResponseRunnable is posted to the UI thread to read it, so the
 * field must be written before the post. A failure posts NetErrorDismissRunnable instead.
 */
package com.obdario.view.activity;

import app.helper.AppHelper;

import com.obdario.control.tools.AppLogs;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RegisLoginCallback2 implements Callback {
    final RegisLoginActivity activity;

    RegisLoginCallback2(RegisLoginActivity activity) {
        this.activity = activity;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        this.activity.getBaseActivity().runOnUiThread(new NetErrorDismissRunnable(this));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // A missing response or body is stored as "", so the length logged below is never read
        // from null.
        this.activity.verifyCodeSent = (response == null || response.body() == null) ? "" : response.body().string();
        // the body carries the account password, so only its length is logged
        AppLogs.logError(AppHelper.newBuilderFrom("==gotoReg===backStr===").append(this.activity.verifyCodeSent.length()).toString());
        this.activity.getBaseActivity().runOnUiThread(new LoginResponseRunnable(this));
    }
}
