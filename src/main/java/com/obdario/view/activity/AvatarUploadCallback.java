/*
 * OkHttp callback for the avatar upload; it keeps the activity and the uploaded bitmap for the
 * follow-up task. Both outcomes move to the UI thread with runOnUiThread: a failure only dismisses
 * the upload dialog, and a response is first logged with the time elapsed since
 * activity.requestTime.
 */
package com.obdario.view.activity;

import android.graphics.Bitmap;

import app.helper.AppHelper;

import com.obdario.control.tools.AppLogs;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

class AvatarUploadCallback implements Callback {
    final UserDetailActivity activity;
    final Bitmap bitmap;

    AvatarUploadCallback(UserDetailActivity userDetailActivity, Bitmap bitmap) {
        this.activity = userDetailActivity;
        this.bitmap = bitmap;
    }

    @Override // okhttp3.Callback
    public void onFailure(Call call, IOException e) {
        UserDetailActivity userDetailActivity = this.activity;
        userDetailActivity.runOnUiThread(new DismissDialogRunnable(this));
    }

    @Override // okhttp3.Callback
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read here, on OkHttp's callback thread, because a response body can be
        // consumed only once.
        String string = response.body().string();
        AppLogs.logError(AppHelper.newBuilderFrom("=====头像===time1===").append(System.currentTimeMillis() - this.activity.requestTime).append("===upImg====backStr========").append(string).toString());
        UserDetailActivity userDetailActivity = this.activity;
        userDetailActivity.runOnUiThread(new AvatarUploadRunnable(this, string));
    }
}
