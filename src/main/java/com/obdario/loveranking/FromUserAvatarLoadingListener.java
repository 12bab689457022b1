/*
 * Image-loader callback that shows a blurred copy of a loaded avatar. When loading completes it
 * blurs the bitmap with AppUtils.blurBitmap at argument 30 and sets it on the view captured at
 * construction, not on the view the loader passes in. The other callbacks do nothing, so on
 * failure or cancellation the view keeps whatever image it had.
 */
package com.obdario.loveranking;

import android.graphics.Bitmap;
import android.view.View;

import com.obdario.common.util.AppUtils;
import com.obdario.control.init.ApplicationBase;
import com.nostra13.universalimageloader.core.assist.FailReason;
import com.nostra13.universalimageloader.core.listener.ImageLoadingListener;
import com.pkmmte.view.CircularImageView;

class FromUserAvatarLoadingListener implements ImageLoadingListener {
    /**
     * Must be a CircularImageView, because onLoadingComplete casts it.
     */
    final View avatarView;

    /**
     * The adapter argument is accepted but not kept.
     */
    FromUserAvatarLoadingListener(LoveRankingListFragment.LoveRankingAdapter owner, View view) {
        super();
        this.avatarView = view;
    }

    @Override
    public void onLoadingStarted(String imageUri, View view) {
    }

    @Override
    public void onLoadingFailed(String imageUri, View view, FailReason failReason) {
    }

    @Override
    public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
        ApplicationBase application = ApplicationBase.instance;
        ((CircularImageView) avatarView)
                .setImageBitmap(AppUtils.blurBitmap(loadedImage, 30));
    }

    @Override
    public void onLoadingCancelled(String imageUri, View view) {
    }
}
