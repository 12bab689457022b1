/*
 * OkHttp callback for RegisLoginActivity's login request. Both outcomes move to the UI thread
 * through a Runnable: failure goes to DismissDialogRunnable2 and a response goes to
 * LoginResponseTask. The raw body is left in the activity's verifyCodeSent field for
 * LoginResponseTask to read, and the password is kept here for it to store.
 */
package com.obdario.view.activity;

import com.obdario.control.tools.AppLogs;

import app.helper.AppHelper;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

// Receives the login response and handles it on the UI thread
class LoginCallback implements Callback {

    final RegisLoginActivity activity;
    final String password;

    LoginCallback(RegisLoginActivity activity, String password) {
        this.activity = activity;
        this.password = password;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        activity.getBaseActivity().runOnUiThread(new DismissDialogRunnable2(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here because string() does I/O, and OkHttp delivers onResponse off the
        // UI thread. A missing response or body leaves an empty string.
        activity.verifyCodeSent = (response != null && response.body() != null) ? response.body().string() : "";
        // Only the body length is logged, not its content.
        AppLogs.logError(AppHelper.newBuilder("==gotoLogin===backStr===").append(activity.verifyCodeSent.length()).toString());
        activity.getBaseActivity().runOnUiThread(new LoginResponseTask(this));
    }
}
