/*
 * Runnable that plays the gift dialog's show animation on a given image view. It loads the
 * animation from resources, with the activity as context, each time it runs.
 */
package com.obdario.dynamic.view;

import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.jalreren.R;

class GiftShowRunnable implements Runnable {
    final Dynamic_Details_Activity activity;
    final ImageView imageView;

    GiftShowRunnable(Dynamic_Details_Activity activity, ImageView imageView) {
        this.activity = activity;
        this.imageView = imageView;
    }

    @Override
    public void run() {
        //礼物打赏界面显示
        Animation showAnimation = AnimationUtils.loadAnimation(activity, R.anim.gift_dialog_show);
        imageView.startAnimation(showAnimation);
    }
}
