/*
 * Reacts to image-loader callbacks for the room order fragment, and only a completed load does
 * anything: the bitmap is blurred by AppUtils.blurBitmap at 30, cropped to a rounded square and
 * set on the owner's avatar view, while cancelled, failed and started loads are ignored.
 */
package com.obdario.chatroom.activity.functionpanel;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.common.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 *  Shows a blurred copy of the loaded image.
 */
class AvatarLoadingListener implements ImageLoadingListener {

    /**
     * Fragment whose avatar view receives the processed image.
     */
    final RoomOrderFragment owner;

    AvatarLoadingListener(RoomOrderFragment roomOrderFragment) {
        owner = roomOrderFragment;
    }

    @Override
    public void onLoadingCancelled(String s, View view) {

    }

    @Override
    public void onLoadingComplete(String s, View view, Bitmap bitmap) {
        owner.avatarImage.setImageBitmap(AppUtils.cropToRoundedSquare(AppUtils.blurBitmap(bitmap, 30)));
    }

    @Override
    public void onLoadingFailed(String s, View view, FailReason failreason) {

    }

    @Override
    public void onLoadingStarted(String s, View view) {

    }
}
