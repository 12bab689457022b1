/*
 * Removes the activity's gift view once the gift animation reports that it has finished.
 */
package com.obdario.dynamic.view;

import com.obdario.chat.view.GiftAnimationView;

class GiftAnimationListener implements GiftAnimationView.AnimationFinishListener {
    final BaseActivity activity;

    GiftAnimationListener(BaseActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.removeGiftView();
    }
}
