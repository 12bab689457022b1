/*
 * Handles an input dialog: confirm ignores the entered text and calls setFollowState(false) on the
 * fragment, while cancel leaves the follow state untouched.
 */
package com.obdario.live.room;

import com.obdario.live.view.CustomInputDialogFragment;

class DialogDismissCallback implements CustomInputDialogFragment.InputDialogCallback {
    
    final LiveRoomFragment fragment;
    
    DialogDismissCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String text) {
        fragment.setFollowState(false);
    }

    @Override
    public void cancel() {
        // no-op
    }
}
