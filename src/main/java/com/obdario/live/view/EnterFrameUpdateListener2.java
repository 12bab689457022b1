/*
 * Moves the big car image horizontally with a float animator. While that image is not visible,
 * each update also asks ImageEffects to play a sprite sheet in it. EnterFrameShowRunnable2 is
 * handed to the loader and makes the image visible.
 */
package com.obdario.live.view;

import android.animation.ValueAnimator;
import android.view.View;

import com.obdario.common.util.StoragePaths;
import com.obdario.control.tools.AppLogs;
import com.obdario.live.utils.ImageEffects;

import java.io.File;

class EnterFrameUpdateListener2 implements ValueAnimator.AnimatorUpdateListener {
    final EnterFrameLayout owner;

    EnterFrameUpdateListener2(EnterFrameLayout enterFrameLayout) {
        this.owner = enterFrameLayout;
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        this.owner.bigCarImage.setTranslationX(((Float) animation.getAnimatedValue()).floatValue());
        // While the car image is still hidden, start its frame animation from the sprite sheet
        if (this.owner.bigCarImage.getVisibility() != View.VISIBLE) {
            // The path joins the cars directory, the sender's vehicle id and the configured image
            // name.
            String big_filePath = StoragePaths.giftSrcCarsDir + "anim_car_" + this.owner.member.userExt.vehicle.getId() + "/" + this.owner.carConfig.getImageName();
            AppLogs.printLog(5, "Leo_", "big_filePath==" + big_filePath);
            // The frame delay is animDuration over the frame total, cut by 5 only when above 30.
            // For example, 2000 over 40 gives 50, so 45, while 900 over 30 stays 30.
            ImageEffects.loadRegionsFromFile(new File(big_filePath), this.owner.carConfig.getColCount(), this.owner.carConfig.getLineCount(), this.owner.carConfig.getTotalCount(), this.owner.animDuration / this.owner.carConfig.getTotalCount() <= 30 ? this.owner.animDuration / this.owner.carConfig.getTotalCount() : (this.owner.animDuration / this.owner.carConfig.getTotalCount()) - 5, 0, this.owner.bigCarImage, new EnterFrameShowRunnable2(this), null);
        }
    }
}
