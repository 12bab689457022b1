/*
 * On confirm it requests the room join. It calls kickOutUser as well, but only for a role-1 user
 * who is connected and not jumping to PK. Cancel does nothing.
 */
package com.obdario.live.streaming.activity;

import com.obdario.live.view.CustomInputDialogFragment;

class ResumeCallback implements CustomInputDialogFragment.InputDialogCallback {

    ResumeCallback(CapStreamingActivity capstreamingactivity) {
        activity = capstreamingactivity;
    }

    public void onConfirm(String s) {
        activity.requestRoomJoin();
        if (activity.role == 1 && activity.connected && !activity.jumpToPk) {
            activity.kickOutUser();
        }
    }

    public void cancel() {
    }

    final CapStreamingActivity activity;
}
