/*
 * Forwards the end of a gift animation to BaseActivity, which removes its gift view once
 * GiftAnimationView reports it has finished.
 */
package com.obdario.view;

import com.obdario.chat.view.GiftAnimationView;

class BaseActivityGiftListener implements GiftAnimationView.AnimationFinishListener {
    final BaseActivity activity;

    BaseActivityGiftListener(BaseActivity baseActivity) {
        this.activity = baseActivity;
    }

    @Override
    public void onFinished() {
        this.activity.removeGiftView2();
    }
}
