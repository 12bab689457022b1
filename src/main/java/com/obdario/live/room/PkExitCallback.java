/*
 * Handles an input dialog whose confirm finishes the host activity. If the host is
 * CapStreamingPKActivity, it first leaves the PK, clears both jump flags and calls openPlayback.
 * Cancel does nothing.
 */
package com.obdario.live.room;

import com.obdario.live.streaming.activity.CapStreamingPKActivity;
import com.obdario.live.view.CustomInputDialogFragment;

class PkExitCallback implements CustomInputDialogFragment.InputDialogCallback {
    
    final LiveRoomFragment fragment;
    PkExitCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String content) {
        if (fragment.getActivity() instanceof CapStreamingPKActivity) {
            CapStreamingPKActivity pkActivity = (CapStreamingPKActivity) fragment.getActivity();
            pkActivity.leavePk();
            pkActivity.setJumpToPkMic(false);
            pkActivity.setJumpToStreaming(false);
            pkActivity.openPlayback();
        }
        // Runs for every host activity, not only the PK one.
        fragment.getActivity().finish();
    }

    @Override
    public void cancel() {
        // no-op
    }
}
