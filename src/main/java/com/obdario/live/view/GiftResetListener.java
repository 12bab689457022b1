/*
 * Returns the gift frame to idle when a transition ends. It cancels and drops the animator set,
 * cancelling it only when both it and the main animator are set. It also clears the selection and
 * the queued send models, hides the root layout and resets the image tag to -1.
 */
package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.view.View;

class GiftResetListener extends AnimatorListenerAdapter {

    final GiftFrameLayout layout;

    GiftResetListener(GiftFrameLayout layout) {
        this.layout = layout;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        //过渡完成，恢复状态
        if (layout.animatorSet != null && layout.mainAnimator != null) {
            layout.mainAnimator.cancel();
            layout.animatorSet.cancel();
            layout.animatorSet = null;
        }
        layout.selected = false;
        layout.sendModelList.clear();
        layout.rootLayout.setVisibility(View.INVISIBLE);
        layout.giftImageView.setTag(-1);
    }
}
