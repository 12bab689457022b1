package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.graphics.Bitmap;

import com.obdario.control.init.ApplicationBase;

/**
 * Rides the bike along X and scrolls the leaf and snow crops to the left with the same fraction,
 * so the background moves with the ride. The bike fades in over its first 100 px.
 */
class BikeMoveListener implements ValueAnimator.AnimatorUpdateListener {
    final BikeGiftFrameLayout layout;
    final int startX;

    BikeMoveListener(BikeGiftFrameLayout layout, int startX) {
        this.layout = layout;
        this.startX = startX;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        float x = (float) animation.getAnimatedValue();
        layout.bikeImage.setTranslationX(x);
        layout.bikeImage.setAlpha(Math.min(1f, (startX - x) / 100f));
        float rest = 1f - animation.getAnimatedFraction();
        if (layout.leafDecoder != null && layout.leafRect != null) {
            int left = (int) (layout.leafX * rest);
            layout.leafRect.set(left, layout.leafRect.top, left + ApplicationBase.screenWidth, layout.leafRect.bottom);
            Bitmap region = layout.leafDecoder.decodeRegion(layout.leafRect, layout.decodeOptions);
            layout.leafsImage.setImageBitmap(region);
        }
        if (layout.snowDecoder != null && layout.snowRect != null) {
            int left = (int) (layout.snowX * rest);
            layout.snowRect.set(left, layout.snowRect.top, left + ApplicationBase.screenWidth, layout.snowRect.bottom);
            Bitmap region = layout.snowDecoder.decodeRegion(layout.snowRect, layout.decodeOptions);
            layout.snowImage.setImageBitmap(region);
        }
    }
}
