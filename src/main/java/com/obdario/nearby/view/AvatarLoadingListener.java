/*
 * When the profile avatar finishes loading, shows it in the activity's head view. If no blurred
 * copy is cached for this user and avatar, it also starts a BlurHeadPicTask on the loaded bitmap.
 * The start, cancel and failure callbacks do nothing, so the head view keeps what it showed
 * before.
 */
package com.obdario.nearby.view;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.chat.asynctask.BlurHeadPicTask;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.tools.AppLogs;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {
    final UserInfoDetailActivity activity;

    AvatarLoadingListener(UserInfoDetailActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onLoadingStarted(String s, View view) {
    }

    @Override
    public void onLoadingCancelled(String s, View view) {
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        this.activity.publicContactHead.setImageBitmap(bitmap);
        // The lookup uses both the user id and the avatar value, so a changed avatar misses the
        // cache and gets a new blur.
        String cacheHeadPic = AppUtils.getCachedUserHead(this.activity.userId, this.activity.userBaseInfo.getAvatar());
        if (TextParseUtil.isNullOrLiteralNull(cacheHeadPic)) {
            AppLogs.printLog(5, "xiaoming", "开始生成缓存模糊头像");
            // Skip if a blur task for the same user and avatar is already pending
            if (TextParseUtil.isNullOrLiteralNull(BlurHeadPicTask.pendingKey) || !BlurHeadPicTask.pendingKey.equals(this.activity.userId + this.activity.userBaseInfo.getAvatar())) {
                // The key compared above is the plain concatenation, e.g. userId "12" and avatar
                // "a.jpg" give "12a.jpg".
                new BlurHeadPicTask(this.activity, this.activity.userId, this.activity.userBaseInfo.getAvatar()).execute(new Bitmap[]{bitmap});
            }
        }
    }
}
