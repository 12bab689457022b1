/*
 * Image-loading callbacks for a live user row's header image. A loaded bitmap is blurred and
 * cropped by AppUtils before display; a failure or cancellation shows the default header drawable.
 */
package com.obdario.chatroom.adapter;

import android.graphics.Bitmap;
import android.view.View;

import com.jalreren.R;
import com.obdario.common.util.AppUtils;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;

class HeaderImageListener implements ImageLoadingListener
{

    final LiveUserListAdapter.ViewHolder holder;

    HeaderImageListener(LiveUserListAdapter adapter, LiveUserListAdapter.ViewHolder holder)
    {
        this.holder = holder;
    }

    /**
     * The start of loading leaves the current image in place.
     */
    @Override
    public void onLoadingStarted(String imageUri, View view)
    {

    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason)
    {
        holder.headerImage.setImageResource(R.drawable.ms_common_def_header);
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage)
    {
        // The blur runs first with argument 30, and the blurred bitmap is then cropped to a
        // rounded square.
        holder.headerImage.setImageBitmap(AppUtils.cropToRoundedSquare(AppUtils.blurBitmap(loadedImage, 30)));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view)
    {
        holder.headerImage.setImageResource(R.drawable.ms_common_def_header);
    }

}
