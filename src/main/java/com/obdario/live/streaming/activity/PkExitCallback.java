/*
 * Confirm handler for a CapStreamingPKActivity dialog. It always leaves the PK first, then acts by
 * role. Role 1 while connected and without a pending start kicks the main user and stays open.
 * Role 2 while connected opens playback, clears both flags and finishes. Cancel does nothing.
 */
package com.obdario.live.streaming.activity;

import com.obdario.live.view.CustomInputDialogFragment;

class PkExitCallback implements CustomInputDialogFragment.InputDialogCallback {
    final CapStreamingPKActivity activity;

    @Override // com.obdario.live.view.CustomInputDialogFragment.InputDialogCallback
    public void cancel() {
    }

    PkExitCallback(CapStreamingPKActivity capStreamingPKActivity) {
        this.activity = capStreamingPKActivity;
    }

    @Override // com.obdario.live.view.CustomInputDialogFragment.InputDialogCallback
    public void onConfirm(String str) {
        this.activity.leavePk();
        // When pkConnected is false, neither branch runs and leavePk is the only effect.
        if (this.activity.role == 1 && this.activity.pkConnected && !this.activity.liveStartPending) {
            this.activity.kickMainUser();
        } else if (this.activity.role == 2 && this.activity.pkConnected) {
            this.activity.openPlayback();
            this.activity.liveStartPending = false;
            this.activity.jumpToStreaming = false;
            this.activity.finish();
        }
    }
}
