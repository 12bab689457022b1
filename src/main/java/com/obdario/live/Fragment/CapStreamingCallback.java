package com.obdario.live.Fragment;

import com.obdario.live.streaming.activity.CapStreamingActivity;
import com.obdario.live.view.CustomInputDialogFragment;

class CapStreamingCallback implements CustomInputDialogFragment.InputDialogCallback {
    final LivePkFragment fragment;
    CapStreamingCallback(LivePkFragment livePkFragment) {
        super();
        fragment = livePkFragment;
    }

    /**
     * Acts only when hosted by CapStreamingActivity. The typed text is ignored, and the PK request
     * is submitted after the kick-out call.
     */
    @Override
    public void onConfirm(String s) {
        if(fragment.getActivity() instanceof CapStreamingActivity){
            ((CapStreamingActivity) fragment.getActivity()).kickOutUser();
            fragment.submitPk();
        }
    }

    @Override
    public void cancel() {
    }
}
