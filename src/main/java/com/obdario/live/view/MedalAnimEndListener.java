/*
 * After the medal entrance animation ends, starts the sun glow, marks it with tag 1, and only then
 * wires the close button; start, cancel and repeat are ignored.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.view.View;

import com.obdario.live.utils.ImageEffects;

class MedalAnimEndListener implements Animator.AnimatorListener {

    final MedalGiftFrameLayout layout;

    MedalAnimEndListener(MedalGiftFrameLayout layout) {
        super();
        this.layout = layout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // A null context skips everything, leaving the glow and the close button untouched.
        if (layout.context != null) {
            layout.sunGlowView.setVisibility(View.VISIBLE);
            layout.sunGlowView.setTag(Integer.valueOf(1));
            ImageEffects.rotate(layout.sunGlowView, 60000L, 100, 0.0F, 3600.0F);
            layout.closeButton.setOnClickListener(new MedalCloseClickListener(this));
        }
    }

    @Override
    public void onAnimationCancel(Animator animator) {
    }

    @Override
    public void onAnimationRepeat(Animator animator) {
    }

}
