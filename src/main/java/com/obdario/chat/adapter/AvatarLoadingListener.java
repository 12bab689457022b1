/*
 * Image-loader callback that paints the current user's avatar into one ImageView. A default header
 * drawable shows while loading and after failure. On success the bitmap may be blurred, depending
 * on the chat screen's call state, and is stored in the adapter's avatar cache. The view's tag
 * then holds the avatar URL.
 */
package com.obdario.chat.adapter;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.jalreren.R;
import com.obdario.chat.activity.NewChatActivity;
import com.obdario.common.constants.UserConstants;
import com.obdario.common.util.AppUtils;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {
    final ChatListAdapter adapter;
    final ImageView imageView;
    AvatarLoadingListener(ChatListAdapter adapter, ImageView imageView) { this.adapter = adapter; this.imageView = imageView; }
    /**
     * A cancelled load clears the tag and restarts the same request with this same listener, so
     * every cancellation triggers another attempt.
     */
    public void onLoadingCancelled(String imageUri, View view) { imageView.setTag(null); ImageLoader.getInstance().loadImage(adapter.currentUser.getAvatar(), adapter.options, this); }
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        NewChatActivity activity = NewChatActivity.instance;
        boolean blur = false;
        // Blur applies only when a chat screen instance exists, isActiveCall is false, isInCall is
        // true, chat mode is on, and the screen is not in the background.
        if (activity != null && !activity.isActiveCall() && NewChatActivity.instance.isInCall() && UserConstants.getchatMode() && !NewChatActivity.instance.isBackground()) blur = true;
        if (blur) imageView.setImageBitmap(AppUtils.blurBitmap(loadedImage, 6));
        else imageView.setImageBitmap(loadedImage);
        // The cache keeps the unblurred bitmap, keyed by avatar URL.
        adapter.avatarCache.put(adapter.currentUser.getAvatar(), loadedImage);
        imageView.setTag(adapter.currentUser.getAvatar());
    }
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) { imageView.setTag(null); imageView.setImageResource(R.drawable.ms_common_def_header2); }
    public void onLoadingStarted(String imageUri, View view) { imageView.setImageResource(R.drawable.ms_common_def_header2); }
}
