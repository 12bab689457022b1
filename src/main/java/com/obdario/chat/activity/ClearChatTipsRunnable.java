/*
 * Runnable that clears the call tip text and hides the mute and mic toggles. It leaves the body
 * view visible and only empties it.
 */
package com.obdario.chat.activity;

import android.view.View;

class ClearChatTipsRunnable implements Runnable {

    final NewChatActivity activity;

    ClearChatTipsRunnable(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        activity.bodyTextView.setText("");
        activity.muteToggle.setVisibility(View.GONE);
        activity.micToggle.setVisibility(View.GONE);
    }
}
