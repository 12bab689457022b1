/*
 * Result listener for the avatar upload on UserBaseInfoActivity, with two phases selected by
 * taskMessage.posted. Before posting, it uploads the image at the payload's path and posts the
 * returned message on the same task. After posting, it applies the result to mSelf and the global
 * user info, or reports a failure.
 */
package com.obdario.view.activity;

import android.graphics.Bitmap;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;

import app.dimen.DensityUtil;

class UserBaseInfoAvatarCallback implements ResultListener {
    final UserBaseInfoActivity activity;

    UserBaseInfoAvatarCallback(UserBaseInfoActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (!taskMessage.posted) {
            // The payload is read as the local image path, and the second argument is true.
            TaskMessage uploadMessage = DensityUtil.uploadAvatar(taskMessage.getPayload().toString(), true);
            taskMessage.getTask().addRecycled(uploadMessage);
            taskMessage.getTask().postResult();
            return;
        }
        // Success requires a payload equal to Boolean true; the extra must then be the Bitmap, and
        // the result a String[] with at least three entries.
        if (taskMessage.getPayload().equals(true)) {
            activity.bitmap = (Bitmap) taskMessage.getExtra();
            String[] resultObj = (String[]) taskMessage.getResult();
            // Index 1 holds the large avatar URL and index 2 the normal one; index 0 is not read.
            activity.mSelf.setAvatar_large(resultObj[1]);
            activity.mSelf.setAvatar(resultObj[2]);
            // The shared ApplicationBase.userInfo is replaced by this activity's mSelf object.
            ApplicationBase.userInfo = activity.mSelf;
            activity.mHandler.sendEmptyMessage(4);
            return;
        }
        // On failure, a non-null result is shown through postMessage code 3; a null result shows
        // nothing.
        if (taskMessage.getResult() != null) {
            activity.postMessage(3, taskMessage.getResult().toString());
        }
    }
}
