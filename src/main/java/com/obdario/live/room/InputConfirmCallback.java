/*
 * Handles an input dialog by sending the confirmed text through the fragment's sendChatMessage,
 * with 0, an empty string and 0L as the remaining arguments.
 */
package com.obdario.live.room;

import com.obdario.common.util.TextParseUtil;
import com.obdario.live.view.CustomInputDialogFragment;

class InputConfirmCallback implements CustomInputDialogFragment.InputDialogCallback {
    
    final LiveRoomFragment fragment;
    
    InputConfirmCallback(LiveRoomFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onConfirm(String text) {
        // Text rejected by isNullOrLiteralNull is dropped, so no chat message is sent.
        if (!TextParseUtil.isNullOrLiteralNull(text)) {
            fragment.sendChatMessage(text, 0, "", 0L);
        }
    }

    @Override
    public void cancel() {
        // no-op
    }
}
