/*
 * Animation listener that, when an animation ends and the fragment's hasResult flag is still
 * false, starts the flip animation again in mode 1, turning from 0 to 360 degrees.
 */
package com.obdario.live.Fragment;

import android.view.animation.Animation;

class AnimationEndListener implements Animation.AnimationListener { final LiveRedPacketFragment fragment;
    AnimationEndListener(LiveRedPacketFragment fragment) {
        this.fragment = fragment;
    }
    public void onAnimationStart(Animation animation) {

    }
    public void onAnimationEnd(Animation animation) {
        if (!fragment.hasResult)
            fragment.playFlipAnimation(1, 0f, 360f);
    }
    public void onAnimationRepeat(Animation animation) {

    }
}
