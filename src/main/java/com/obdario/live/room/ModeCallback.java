/*
 * Handles an input dialog and acts only when built with mode 0: it sets dialogType to 2, then
 * starts a room request for liveRoomId with "1".
 */
package com.obdario.live.room;

import com.obdario.live.view.CustomInputDialogFragment;

class ModeCallback implements CustomInputDialogFragment.InputDialogCallback {
    
    final LiveRoomFragment fragment;
    
    final int mode;
    
    ModeCallback(LiveRoomFragment fragment, int mode) {
        this.fragment = fragment;
        this.mode = mode;
    }

    @Override
    public void onConfirm(String result) {
        // For any other mode, confirm does nothing, as does cancel.
        if (this.mode == 0) {
            fragment.dialogType = 2;
            fragment.startRoomRequest(fragment.liveRoomId, "1");
        }
    }

    @Override
    public void cancel() {
        // no-op
    }
}
