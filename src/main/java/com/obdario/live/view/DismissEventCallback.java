/*
 * ActionCallback that dismisses the given MedalGiftDialogFragment on every onEvent, whatever the
 * type or data, and ignores onEventWithArgs.
 */
package com.obdario.live.view;

import com.obdario.common.listener.ActionCallback;

class DismissEventCallback implements ActionCallback {
    final MedalGiftDialogFragment dialog;

    DismissEventCallback(MedalGiftDialogFragment dialogFragment) {
        this.dialog = dialogFragment;
    }

    @Override
    public void onEvent(int type, Object data) {
        this.dialog.dismiss();
    }

    @Override
    public void onEventWithArgs(int type, Object data, Object arg1, Object arg2) {
    }
}
