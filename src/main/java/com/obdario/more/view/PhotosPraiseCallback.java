/*
 * Sends a praise for an album on the callback's first pass and reports the result to
 * PhotosActivity's handler. The payload holds the album id and the result holds the UserAlbumInfo.
 * A reply payload of true sends message 3 with the album info; otherwise message 2 carries the
 * reply's text. Exceptions are logged, and the posted pass does nothing.
 */
package com.obdario.more.view;

import android.os.Message;

import app.dimen.DensityUtil;

import com.obdario.control.async.ResultListener;
import com.obdario.control.async.TaskMessage;
import com.obdario.control.tools.AppLogs;
import com.obdario.model.entity.UserAlbumInfo;

class PhotosPraiseCallback implements ResultListener {
    final PhotosActivity activity;

    PhotosPraiseCallback(PhotosActivity photosActivity) {
        this.activity = photosActivity;
    }

    @Override
    public void onResult(TaskMessage taskMessage) {
        if (!taskMessage.posted) {
            try {
                long longValue = ((Long) taskMessage.getPayload()).longValue();
                UserAlbumInfo userAlbumInfo = (UserAlbumInfo) taskMessage.getResult();
                // A null album info sends no message at all.
                if (userAlbumInfo != null) {
                    // The request carries the current count plus one, e.g. m_praiseCount 10 sends
                    // 11, together with the viewed userId.
                    TaskMessage praiseAlbum = DensityUtil.praiseAlbum(longValue, (int) (userAlbumInfo.m_praiseCount + 1), 0, true, this.activity.userId);
                    Message message = new Message();
                    if (!((Boolean) praiseAlbum.getPayload()).booleanValue()) {
                        message.obj = (String) praiseAlbum.getResult();
                        message.what = 2;
                    } else {
                        message.what = 3;
                        message.obj = userAlbumInfo;
                    }
                    this.activity.handler.sendMessage(message);
                }
            } catch (Exception e) {
                AppLogs.logException(e);
            }
        }
    }
}
