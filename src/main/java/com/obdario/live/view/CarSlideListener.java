/*
 * Moves the car image sideways on each frame of a float-valued animator. While that image is still
 * not visible, it loads the car's frame-sequence regions from the gift cars directory.
 * EnterFrameShowRunnable is handed to the loader and makes the image visible.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;

import com.obdario.common.util.StoragePaths;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.utils.ImageEffects;

import java.io.File;

class CarSlideListener implements ValueAnimator.AnimatorUpdateListener {

    final EnterFrameLayout3 layout;

    CarSlideListener(EnterFrameLayout3 layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        // The animator must produce Float values, or this cast throws.
        layout.carImage.setTranslationX((float) animation.getAnimatedValue());
        //跟着移动
        if (layout.carImage.getVisibility() != View.VISIBLE) {
            AppLogs.printLog(5, "Milo_", "carStart");
            // This check runs on every update until the runnable sets the image visible. The path
            // is the cars directory, then the vehicle id, then the image name. The frame delay is
            // 1500 divided by the total count, so 30 frames give 50; a total of zero throws
            // ArithmeticException.
            ImageEffects.loadRegionsFromFile(
                    new File(StoragePaths.giftSrcCarsDir + "" +
                            layout.member.userExt.vehicle.getId() + "/" + layout.carConfig.getImageName()),
                    layout.carConfig.getColCount(), layout.carConfig.getLineCount(),
                    layout.carConfig.getTotalCount(), 1500 / layout.carConfig.getTotalCount(),
                    0, layout.carImage, new EnterFrameShowRunnable(CarSlideListener.this), null);
        }
    }
}
