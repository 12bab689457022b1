/*
 * Image-loader callback for the chat partner's head image in NewChatActivity. On success it puts
 * the bitmap in the first child of the input layout and keeps it in activity.avatarBitmap. It then
 * draws a circular, white-stroked copy into fallHead, sized to that view's smaller side. Last, it
 * starts a BlurHeadPicTask for the bitmap unless one with the same key is pending or skipUpload is
 * set. On failure the avatar view gets the application's call background.
 */
package com.obdario.chat.activity;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.view.View;

import com.jalreren.R;
import com.obdario.chat.asynctask.BlurHeadPicTask;
import com.obdario.chat.view.RoundImageView;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppUtils;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HeadImageLoadingListener implements ImageLoadingListener {
    final NewChatActivity activity;
    /**
     * When true, no BlurHeadPicTask is started after a successful load, whatever the pending key
     * holds.
     */
    final boolean skipUpload;

    HeadImageLoadingListener(NewChatActivity activity, boolean z) {
        this.activity = activity;
        this.skipUpload = z;
    }

    public void onLoadingStarted(String str, View view) {
    }

    public void onLoadingFailed(String str, View view, FailReason failReason) {
        activity.avatarView.setImageBitmap(ApplicationBase.instance.getCallBackground());
    }

    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        ((RoundImageView) activity.inputLayout.getChildAt(0)).setImageBitmap(bitmap);
        activity.avatarBitmap = bitmap;
        // The three branches differ only in the first argument to makeCircleAvatar. It is true
        // only when fromMatch and chat mode are both on and neither chatModeChecked nor
        // hasActiveCall is set; every other case passes false.
        if (!activity.fromMatch || !UserConstants.getchatMode()) {
            // The diameter is the smaller of fallHead's width and height, e.g. a 120 by 100 view
            // gives 100.
            activity.fallHead.setImageBitmap(AppUtils.makeCircleAvatar(false, bitmap, Math.min(activity.fallHead.getWidth(), activity.fallHead.getHeight()), activity.getResources().getDimensionPixelSize(R.dimen.head_image_pop_round_stroke_width), Color.WHITE));
            // A pending key equal to chatUserId2 plus this avatar means the same image is already
            // being processed, so the method returns without starting another task.
            if (!TextParseUtil.isNullOrLiteralNull(BlurHeadPicTask.pendingKey) && BlurHeadPicTask.pendingKey.equals(NewChatActivity.chatUserId2 + activity.chatUser.getAvatar())) {
                return;
            } else if (!this.skipUpload) {
                new BlurHeadPicTask(activity, NewChatActivity.chatUserId2, activity.chatUser.getAvatar()).execute(new Bitmap[]{bitmap});
                return;
            } else {
                return;
            }
        } else if (activity.chatModeChecked || activity.hasActiveCall) {
            activity.fallHead.setImageBitmap(AppUtils.makeCircleAvatar(false, bitmap, Math.min(activity.fallHead.getWidth(), activity.fallHead.getHeight()), activity.getResources().getDimensionPixelSize(R.dimen.head_image_pop_round_stroke_width), Color.WHITE));
            if (!TextParseUtil.isNullOrLiteralNull(BlurHeadPicTask.pendingKey) && BlurHeadPicTask.pendingKey.equals(NewChatActivity.chatUserId2 + activity.chatUser.getAvatar())) {
                return;
            } else if (!this.skipUpload) {
                new BlurHeadPicTask(activity, NewChatActivity.chatUserId2, activity.chatUser.getAvatar()).execute(new Bitmap[]{bitmap});
                return;
            } else {
                return;
            }
        } else {
            activity.fallHead.setImageBitmap(AppUtils.makeCircleAvatar(true, bitmap, Math.min(activity.fallHead.getWidth(), activity.fallHead.getHeight()), activity.getResources().getDimensionPixelSize(R.dimen.head_image_pop_round_stroke_width), Color.WHITE));
            if (!TextParseUtil.isNullOrLiteralNull(BlurHeadPicTask.pendingKey) && BlurHeadPicTask.pendingKey.equals(NewChatActivity.chatUserId2 + activity.chatUser.getAvatar())) {
                return;
            } else if (!this.skipUpload) {
                new BlurHeadPicTask(activity, NewChatActivity.chatUserId2, activity.chatUser.getAvatar()).execute(new Bitmap[]{bitmap});
                return;
            } else {
                return;
            }
        }
    }

    public void onLoadingCancelled(String str, View view) {
    }
}
