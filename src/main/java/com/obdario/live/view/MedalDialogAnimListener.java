package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the dialog when its animation ends.
 */
class MedalDialogAnimListener extends AnimatorListenerAdapter {
    final MedalGiftDialogFragment dialog;

    MedalDialogAnimListener(MedalGiftDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        dialog.dismissAllowingStateLoss();
    }
}
