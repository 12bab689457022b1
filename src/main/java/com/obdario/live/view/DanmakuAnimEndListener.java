/*
 * Clears the danmaku layout's callback when its animator ends.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

final class DanmakuAnimEndListener extends AnimatorListenerAdapter {
    final DanmakuFrameLayout layout;

    DanmakuAnimEndListener(DanmakuFrameLayout danmakuFrameLayout) {
        this.layout = danmakuFrameLayout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // The adapter's version does nothing.
        super.onAnimationEnd(animator);
        // A cancelled animator also reaches this point, because cancel delivers onAnimationEnd.
        this.layout.callback = null;
    }

}
