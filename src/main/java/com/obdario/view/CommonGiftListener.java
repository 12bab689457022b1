/*
 * Lets CommonGiftFragmentActivity remove its gift view as soon as GiftAnimationView reports that
 * the animation has finished.
 */
package com.obdario.view;

import com.obdario.chat.view.GiftAnimationView;

class CommonGiftListener implements GiftAnimationView.AnimationFinishListener {
    final CommonGiftFragmentActivity activity;

    CommonGiftListener(CommonGiftFragmentActivity commonGiftFragmentActivity) {
        this.activity = commonGiftFragmentActivity;
    }

    @Override
    public void onFinished() {
        this.activity.removeGiftView();
    }
}
