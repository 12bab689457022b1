/*
 * Reacts to the end of a video transfer on the publish screen. Failure shows a short toast and
 * closes the progress dialog. Success closes the dialog and computes the duration text. It then
 * saves a local video blog record and starts DynamicVideoUploadTask with that duration, the
 * trimmed content text and the returned log id. Finally it finishes the activity and opens
 * MyBlogActivity with the current user's id and nickname.
 */
package com.obdario.dynamic.view;

import android.content.Intent;
import android.widget.Toast;

import app.helper.AppHelper;

import com.obdario.control.init.ApplicationBase;
import com.obdario.net.request.DynamicVideoUploadTask;
import com.xiachufang.utils.video.VideoDownloadListener;

class VideoUploadListener implements VideoDownloadListener {
    VideoUploadListener(Dynamic_PublicActivity activity) {
        this.activity = activity;
    }

    final Dynamic_PublicActivity activity;

    @Override
    public void onFailure() {
        Toast.makeText(activity, "", Toast.LENGTH_SHORT).show();
        activity.dismissProgressDialog();
    }

    @Override
    public void onSuccess() {
        activity.dismissProgressDialog();
        String dur;
        // Durations over 60000 ms get a fixed text. Shorter ones become whole seconds, so 45500 ms
        // gives "45".
        if (activity.videoDurationMs > 60000L) {
            dur = "";
        } else {
            dur = "" + activity.videoDurationMs / 1000L;
        }
        // The log id returned by saveVideoBlog is passed to the upload task as text.
        long logId = activity.saveVideoBlog(AppHelper.concat(new StringBuilder(), activity.mediaPath.split("")[2], ""), dur);
        new DynamicVideoUploadTask(dur, activity.contentEdit.getText().toString().trim(), "" + logId).execute(AppHelper.concat(new StringBuilder(), activity.mediaPath.split("")[2], ""));
        activity.finish();
        Intent intent = new Intent(activity, MyBlogActivity.class);
        intent.putExtra("userid", ApplicationBase.getUserInfo()
                .getUserid());
        intent.putExtra("userName", ApplicationBase.getUserInfo()
                .getNickname());
        activity.startActivity(intent);
    }
}
