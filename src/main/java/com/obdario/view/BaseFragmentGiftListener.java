/*
 * Removes the gift animation from BaseFragmentActivity as soon as GiftAnimationView signals that
 * its animation has finished.
 */
package com.obdario.view;

import com.obdario.chat.view.GiftAnimationView;

class BaseFragmentGiftListener implements GiftAnimationView.AnimationFinishListener {
    final BaseFragmentActivity activity;

    BaseFragmentGiftListener(BaseFragmentActivity baseFragmentActivity) {
        this.activity = baseFragmentActivity;
    }

    @Override
    public void onFinished() {
        this.activity.removeGiftAnimation();
    }
}
