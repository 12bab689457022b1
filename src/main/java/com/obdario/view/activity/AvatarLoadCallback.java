/*
 * Two-pass result listener for the avatar upload. On the unposted pass it starts a timer, builds a
 * message from the payload through DensityUtil.buildTaskMessage, queues it on the task and posts
 * the result. On the posted pass it applies the outcome to UserDetailActivity. On success it
 * stores the returned avatar URLs in the cached user info and the local user table, then signals
 * the activity's handler. On failure it clears avatarPath and forwards the error text.
 */
package com.obdario.view.activity;

import android.graphics.Bitmap;

import app.dimen.DensityUtil;
import app.helper.AppHelper;
import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.obdario.user.session.UserInfoService;

// Handles the result of the avatar upload task
class AvatarLoadCallback implements ResultListener {

    final UserDetailActivity owner;

    AvatarLoadCallback(UserDetailActivity owner) {
        this.owner = owner;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (!taskMessage.posted) {
            // The posted pass uses this start time for its elapsed-time log.
            owner.timestamp = System.currentTimeMillis();
            // The payload's text and true are passed to DensityUtil.buildTaskMessage. The returned
            // message is added to the same task before postResult is called.
            TaskMessage qTaskMessage = DensityUtil.buildTaskMessage(taskMessage.getPayload().toString(), true);
            taskMessage.getTask().addRecycled(qTaskMessage);
            taskMessage.getTask().postResult();
        } else if (taskMessage.getPayload().equals(Boolean.valueOf(true))) {
            // Logs, at error level, the milliseconds since the unposted pass began under an avatar
            // tag.
            AppLogs.logError(AppHelper.newBuilder("=====头像===time2===")
                    .append(System.currentTimeMillis() - owner.timestamp).toString());
            owner.previewBitmap = (Bitmap) taskMessage.getExtra();
            // The result array is read at indexes 1 and 2, so it needs at least three entries.
            // Index 1 becomes the large avatar and avatarPath, and index 2 becomes the normal
            // avatar.
            String[] as = (String[]) taskMessage.getResult();
            if (as != null) {
                if (ApplicationBase.getUserInfo() != null) {
                    ApplicationBase.getUserInfo().setAvatar_large(as[1]);
                    ApplicationBase.getUserInfo().setAvatar(as[2]);
                    // The logged-in user's id is copied in before the save, so the saved record
                    // carries that id.
                    ApplicationBase.getUserInfo().setUserid(ApplicationBase.getUserLoginInfo().getUserid());
                    new UserInfoService().insertUserInfo(ApplicationBase.getUserInfo());
                }
                owner.avatarPath = as[1];
                // When mHandler is null, the new path is kept but the activity is not signalled.
                if (owner.mHandler != null) {
                    owner.mHandler.sendEmptyMessage(4);
                }
            }
        } else {
            // On failure avatarPath is reset, and the error text is posted with code 3 only when a
            // result is present.
            owner.avatarPath = "";
            if (taskMessage.getResult() != null) {
                owner.postMessage(3, taskMessage.getResult().toString());
            }
        }
    }
}
