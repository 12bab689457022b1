/*
 * OkHttp callback for the registration request. OkHttp calls back off the UI thread, so both
 * outcomes hand their UI work to runOnUiThread.
 */
package com.obdario.view.activity;

import com.obdario.control.tools.AppLogs;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class RegisterCallback implements Callback {
    final RegisterActivity activity;

    RegisterCallback(RegisterActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException iOException) {
        // On network failure only RegisterDismissRunnable runs, and responseBody keeps its earlier
        // value.
        this.activity.runOnUiThread(new RegisterDismissRunnable(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // A missing response or body becomes an empty string. string() reads the whole body, which
        // OkHttp allows only once per response.
        this.activity.responseBody = (response == null || response.body() == null) ? "" : response.body().string();
        StringBuilder sb = new StringBuilder();
        sb.append("==gotoReg===backStr===");
        sb.append(this.activity.responseBody);
        AppLogs.logError(sb.toString());
        this.activity.runOnUiThread(new LoginResultRunnable(this));
    }
}
