/*
 * Handles a three-button dialog: OK calls requestData with "1" and the fragment's anchorUserId,
 * cancel finishes the host activity, and reply does nothing.
 */
package com.obdario.live.room;

import com.obdario.live.view.ThreeButtonDialogFragment;

class ConfirmCallback implements ThreeButtonDialogFragment.ThreeButtonCallback {
    
    final LiveRoomFragment fragment;
    
    ConfirmCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onReply() {
        // no-op
    }

    @Override
    public void onOk(String inputText) {
        fragment.requestData("1", fragment.anchorUserId);
    }

    @Override
    public void cancel() {
        fragment.getActivity().finish();
    }
}
