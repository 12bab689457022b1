package com.obdario.live.room;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

import com.obdario.live.view.FireBalloonGiftFrameLayout;

class FireBalloonEndListener extends AnimatorListenerAdapter {
    final LiveRoomFragment fragment;
    final FireBalloonGiftFrameLayout balloonView;

    FireBalloonEndListener(LiveRoomFragment fragment, FireBalloonGiftFrameLayout balloonView) {
        super();
        this.fragment = fragment;
        this.balloonView = balloonView;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        // Also runs after a cancel. The balloon is reset before the gift state is cleared and the
        // next gift plays, with no delay.
        super.onAnimationEnd(animation);
        this.balloonView.resetAnimation();
        this.fragment.releaseGiftFrame();
        this.fragment.playNextGift();
    }

    @Override
    public void onAnimationStart(Animator animation) {
        super.onAnimationStart(animation);
    }
}
