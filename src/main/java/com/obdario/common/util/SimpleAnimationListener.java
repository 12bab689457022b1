package com.obdario.common.util;

import android.view.animation.Animation;

/**
 * An AnimationListener whose callbacks do nothing, for listeners that need only some of them.
 */
public abstract class SimpleAnimationListener implements Animation.AnimationListener {

    @Override
    public void onAnimationStart(Animation animation) {
    }

    @Override
    public void onAnimationEnd(Animation animation) {
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }
}
