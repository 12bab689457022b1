/*
 * Image loader callback that shows a guard's downloaded avatar blurred and cropped to a rounded
 * square; start, failure and cancel do nothing, so the view keeps its earlier content.
 */
package com.obdario.nearby.view.layout;

import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class AvatarLoadingListener implements ImageLoadingListener {
    final ImageView avatarView;

    AvatarLoadingListener(GuardItemView guardItemView, ImageView imageView) {
        this.avatarView = imageView;
    }

    public void onLoadingStarted(String imageUri, View view) {
    }

    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    /**
     * The bitmap goes on avatarView, not on the view argument, because GuardItemView starts this
     * load with loadImage, which has no target view.
     */
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ApplicationBase application = ApplicationBase.instance;
        // Show the avatar blurred
        this.avatarView.setImageBitmap(AppUtils.cropToRoundedSquare(AppUtils.blurBitmap(loadedImage, 35)));
    }

    public void onLoadingCancelled(String imageUri, View view) {
    }
}
