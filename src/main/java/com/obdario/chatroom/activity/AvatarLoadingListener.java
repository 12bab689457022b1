/*
 * Image-loader callback for a chat room screen. When an image finishes loading, it passes the
 * bitmap and 7 to AppUtils.blurBitmap and shows the result in the activity's backgroundImage view.
 * Start, failure and cancel events are ignored, so the background keeps what it showed before.
 */
package com.obdario.chatroom.activity;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.common.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {
    final ChatRoomChatActivity activity;

    AvatarLoadingListener(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        this.activity.backgroundImage.setImageBitmap(AppUtils.blurBitmap(loadedImage, 7));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
