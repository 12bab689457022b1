/*
 * OkHttp callback for a request made from the profile screen. A failure posts
 * NetworkErrorRunnable2 to the UI thread. A response stores the body text in the activity's
 * nicknameCache, logs the time since requestTime, and posts UserVoiceResponseRunnable to the UI
 * thread.
 */
package com.obdario.view.activity;

import com.obdario.control.tools.AppLogs;

import java.io.IOException;

import app.helper.AppHelper;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class UserDetailCallback implements Callback {
    final UserDetailActivity activity;

    UserDetailCallback(UserDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // OkHttp calls back on a worker thread, so the UI work is handed to runOnUiThread.
        this.activity.runOnUiThread(new NetworkErrorRunnable2(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body can be read only once. A null response or body leaves an empty string, so the
        // UI runnable never sees null.
        this.activity.nicknameCache = response != null && response.body() != null ? response.body().string() : "";
        // The log records the elapsed milliseconds since the activity set requestTime, together
        // with the raw body.
        AppLogs.logError(AppHelper.newStringBuilder("===goToSubmit===time1==").append(System.currentTimeMillis() - this.activity.requestTime)
                .append("=backStr========").append(this.activity.nicknameCache).toString());
        // nicknameCache is written before the runnable is posted, so the runnable reads the new
        // value.
        this.activity.runOnUiThread(new UserVoiceResponseRunnable(this));
    }
}
