package com.obdario.common.activity;

import android.animation.AnimatorListenerAdapter;

/**
 * Watches the medal's entrance in MedalGiftDialogActivity. When it ends the frame shows its close
 * button (its own end listener), and closing goes through the activity's callback; the dialog has
 * nothing more to do at that point.
 */
class MedalAnimEndListener extends AnimatorListenerAdapter {
    final MedalGiftDialogActivity activity;

    MedalAnimEndListener(MedalGiftDialogActivity activity) {
        this.activity = activity;
    }
}
