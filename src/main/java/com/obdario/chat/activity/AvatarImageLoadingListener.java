/*
 * Image-loader callback for the chat partner's avatar in NewChatActivity. On failure the avatar
 * view shows the application's call background. On success it first tries a bitmap stored for this
 * user id and avatar. If none exists, it starts a BlurHeadPicTask on the downloaded bitmap, unless
 * a task with the same key is already pending.
 */
package com.obdario.chat.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.chat.asynctask.BlurHeadPicTask;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarImageLoadingListener implements ImageLoadingListener {
    final NewChatActivity activity;

    AvatarImageLoadingListener(NewChatActivity activity) {
        this.activity = activity;
    }

    public void onLoadingStarted(String str, View view) {
    }


    public void onLoadingFailed(String str, View view, FailReason failReason) {
        activity.avatarView.setImageBitmap(ApplicationBase.instance.getCallBackground());
    }


    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        // The bitmap just delivered by the loader is not shown directly; a stored bitmap for this
        // user id and avatar takes priority when loadSampledBitmap returns one.
        Bitmap bitmap2 = AppUtils.loadSampledBitmap(activity.chatUser.getUserid(), activity.chatUser.getAvatar());
        if (bitmap2 != null) {
            AppLogs.printLog(5, "devtester", "已经使用缓存模糊头像");
            activity.avatarView.setImageBitmap(bitmap2);
        } else if (TextParseUtil.isNullOrLiteralNull(BlurHeadPicTask.pendingKey) || !BlurHeadPicTask.pendingKey.equals(NewChatActivity.chatUserId2 + activity.chatUser.getAvatar())) {
            new BlurHeadPicTask(activity, NewChatActivity.chatUserId2, activity.chatUser.getAvatar()).execute(new Bitmap[]{bitmap});
        }
    }

    public void onLoadingCancelled(String str, View view) {
    }
}
