/*
 * Handles an input dialog: confirm dismisses the dialog and executes a SubmitRequest with the room
 * id, the anchor user id and the current user's id, and cancel does nothing.
 */
package com.obdario.live.room;

import com.obdario.control.init.ApplicationBase;
import com.obdario.live.view.CustomInputDialogFragment;
import com.obdario.liveroom.task.SubmitRequest;

class SubmitDialogCallback implements CustomInputDialogFragment.InputDialogCallback {
    
    final LiveRoomFragment fragment;
    
    /**
     * The dialog this callback serves, kept so that confirm can dismiss it.
     */
    final CustomInputDialogFragment dialogFragment;
    
    SubmitDialogCallback(LiveRoomFragment fragment, CustomInputDialogFragment dialogFragment) {
        this.fragment = fragment;
        this.dialogFragment = dialogFragment;
    }

    @Override
    public void onConfirm(String result) {
        dialogFragment.dismiss();
        // The three ids go in that order as the request's string arguments.
        new SubmitRequest(fragment).execute(new String[]{fragment.getRoomId(), fragment.getAnchorUserId(), ApplicationBase.getUserInfo().getUserid()});
    }

    @Override
    public void cancel() {
        // no-op
    }
}
