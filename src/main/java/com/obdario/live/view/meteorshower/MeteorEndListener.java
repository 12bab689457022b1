/*
 * Marks a meteor finished when its animation ends, so the next MeteorManager.removeFinished pass
 * releases it and removes it from the sprite list.
 */
package com.obdario.live.view.meteorshower;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

class MeteorEndListener extends AnimatorListenerAdapter {
    final Meteor meteor;

    MeteorEndListener(Meteor meteor2) {
        meteor = meteor2;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        super.onAnimationEnd(animator);
        meteor.finished = true;
    }
}
