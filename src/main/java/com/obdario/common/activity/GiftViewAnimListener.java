package com.obdario.common.activity;

import com.obdario.chat.view.GiftAnimationView;

/** Closes CommonGiftPopAnimActivity when the multi-gift animation has finished. */
class GiftViewAnimListener implements GiftAnimationView.AnimationFinishListener {
    final CommonGiftPopAnimActivity activity;

    GiftViewAnimListener(CommonGiftPopAnimActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onFinished() {
        activity.clearGiftView();
        activity.finish();
    }
}
