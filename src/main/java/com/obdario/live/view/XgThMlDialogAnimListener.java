package com.obdario.live.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

/**
 * Closes the dialog when its animation ends.
 */
class XgThMlDialogAnimListener extends AnimatorListenerAdapter {
    final XgThMlDialogFragment dialog;

    XgThMlDialogAnimListener(XgThMlDialogFragment dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        dialog.dismissAllowingStateLoss();
    }
}
