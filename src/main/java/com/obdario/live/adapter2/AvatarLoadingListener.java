/*
 * Receives image-loader callbacks for an avatar loaded with no target view, and puts the result
 * into the header image of the holder it was built with. On success the bitmap is blurred with
 * radius 30 and then cropped to a rounded square. Failure and cancellation fall back to the
 * default header drawable.
 */
package com.obdario.live.adapter2;

import android.graphics.Bitmap;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

/**
 * 加载完毕后 模糊处理
 */
class AvatarLoadingListener implements ImageLoadingListener {
    final LiveUserAdapter2.LiveUserViewHolder holder;

    AvatarLoadingListener(LiveUserAdapter2 liveUserAdapter2, LiveUserAdapter2.LiveUserViewHolder liveUserViewHolder) {
        this.holder = liveUserViewHolder;
    }

    @Override
    public void onLoadingStarted(String str, View view) {
    }

    @Override
    public void onLoadingFailed(String str, View view, FailReason failReason) {
        this.holder.headerImage.setImageResource(R.drawable.ms_common_def_header);
    }

    @Override
    public void onLoadingComplete(String str, View view, Bitmap bitmap) {
        ApplicationBase app = ApplicationBase.instance;
        // The blur runs before the crop, so the rounded shape is cut from the already blurred
        // image.
        this.holder.headerImage.setImageBitmap(AppUtils.cropToRoundedSquare(AppUtils.blurBitmap(bitmap, 30)));
    }

    @Override
    public void onLoadingCancelled(String str, View view) {
        this.holder.headerImage.setImageResource(R.drawable.ms_common_def_header);
    }
}
