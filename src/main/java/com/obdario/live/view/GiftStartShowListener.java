/*
 * As the gift animator starts, makes the layout visible at full opacity and marks it as selected.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

final class GiftStartShowListener extends AnimatorListenerAdapter {
    final GiftFrameLayout layout;

    GiftStartShowListener(GiftFrameLayout giftFrameLayout) {
        this.layout = giftFrameLayout;
    }

    @Override
    public void onAnimationStart(Animator animator) {
        this.layout.setVisibility(View.VISIBLE);
        // GiftMoveFadeListener can leave the alpha near 0, so full opacity is restored before the
        // layout is shown again.
        this.layout.setAlpha(1.0f);
        this.layout.selected = true;
    }
}
