/*
 * Wraps a request to show the soft keyboard for the activity's input field in a Runnable, so a
 * caller can post it to run later.
 */
package com.obdario.chatroom.activity;

import app.dimen.DensityUtil;

class InputMethodRunnable implements Runnable {
    final ChatRoomChatActivity activity;

    InputMethodRunnable(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        DensityUtil.showSoftInput(this.activity, this.activity.inputEditText);
    }
}
