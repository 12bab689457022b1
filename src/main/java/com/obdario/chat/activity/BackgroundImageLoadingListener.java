/*
 * Sets a chat screen's background from an image that Universal Image Loader has finished loading.
 * Only the completion callback does any work; the started, failed and cancelled callbacks leave
 * the current background unchanged.
 */
package com.obdario.chat.activity;

import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class BackgroundImageLoadingListener implements ImageLoadingListener {
    final NewChatActivity activity;

    BackgroundImageLoadingListener(NewChatActivity newchatactivity) {
        this.activity = newchatactivity;
    }

    public void onLoadingCancelled(String s, View view) {
    }

    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        // The loaded bitmap is wrapped as a drawable because setBackground takes a Drawable, not a
        // Bitmap.
        Drawable drawable = new BitmapDrawable(bitmap);
        activity.qinmiduFriendBack.setBackground(drawable);
    }

    public void onLoadingFailed(String s, View view, FailReason failreason) {
    }

    public void onLoadingStarted(String s, View view) {
    }
}
