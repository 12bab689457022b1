/*
 * Hides the gift layout once its animator finishes.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class GiftHideOnEndListener extends AnimatorListenerAdapter {
    final GiftFrameLayout layout;

    GiftHideOnEndListener(GiftFrameLayout giftFrameLayout) {
        this.layout = giftFrameLayout;
    }

    @Override
    public void onAnimationEnd(Animator animator) {
        // INVISIBLE keeps the layout's space, so nearby views do not shift. A cancel also ends
        // here, because cancel delivers onAnimationEnd.
        this.layout.setVisibility(View.INVISIBLE);
    }
}
