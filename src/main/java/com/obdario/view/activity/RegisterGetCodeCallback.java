/*
 * OkHttp callback for the get-code request. Both outcomes move to the UI thread: a failure runs
 * NetworkErrorRunnable, and a success stores the raw body on the activity and runs
 * RegisterResponseRunnable to parse it.
 */
package com.obdario.view.activity;

import com.obdario.control.tools.AppLogs;

import java.io.IOException;

import app.helper.AppHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// 获取验证码回调
class RegisterGetCodeCallback implements Callback {
    final RegisterActivity activity;

    RegisterGetCodeCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        this.activity.runOnUiThread(new NetworkErrorRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, off the UI thread, because string() does blocking I/O; a null
        // response or body is stored as an empty string.
        this.activity.responseBody = response == null || response.body() == null ? "" : response.body().string();
        AppLogs.logError(AppHelper.newBuilderFrom("===gotoGetCode====backStr========").append(this.activity.responseBody).toString());
        this.activity.runOnUiThread(new RegisterResponseRunnable(this));
    }
}
