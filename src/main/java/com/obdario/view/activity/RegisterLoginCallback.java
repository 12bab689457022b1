/*
 * OkHttp callback for the registration login request. It stores the response body on the activity
 * and hands processing to LoginResponseRunnable2 on the UI thread, or to
 * RegisterNetworkErrorRunnable on failure. The password is kept here so the success runnable can
 * save it.
 */
package com.obdario.view.activity;

import com.obdario.control.tools.AppLogs;

import java.io.IOException;

import app.helper.AppHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RegisterLoginCallback implements Callback {

    final RegisterActivity activity;
    final String password;

    RegisterLoginCallback(RegisterActivity registerActivity, String password) {
        activity = registerActivity;
        this.password = password;
    }

    @Override
    public void onFailure(Call call, IOException ioexception) {
        activity.runOnUiThread(new RegisterNetworkErrorRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // Runs on OkHttp's worker thread. A missing response or body becomes an empty string, and
        // the body can only be read once.
        activity.responseBody = response == null || response.body() == null ? "" : response.body().string();
        // the response carries the login token, so only its length is logged
        AppLogs.logError(AppHelper.newBuilderFrom("==gotoLogin===backStr===").append(activity.responseBody.length()).toString());
        activity.runOnUiThread(new LoginResponseRunnable2(this));
    }
}
