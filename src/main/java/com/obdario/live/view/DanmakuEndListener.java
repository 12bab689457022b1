/*
 * When the danmaku animation ends, drops the layout's callback reference by setting it to null;
 * start, cancel and repeat fall to the adapter.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class DanmakuEndListener extends AnimatorListenerAdapter {
    final DanmakuFrameLayout layout;

    DanmakuEndListener(DanmakuFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        this.layout.callback = null;
    }
}
