/*
 * Reacts to soft-keyboard changes reported by AutoHeightLayout. Showing the keyboard unchecks both
 * expression check boxes. Either showing or hiding it scrolls the chat list to the bottom; the
 * height argument is not used.
 */
package com.obdario.chat.activity;

import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;

class KeyboardStateListener extends AutoHeightLayout.ResizeListenerAdapter {
    final NewChatActivity activity;

    KeyboardStateListener(NewChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onKeyboardShown(int i) {
        activity.expressCheckBox.setChecked(false);
        activity.expressCheckBox2.setChecked(false);
        activity.scrollToBottom(true);
    }

    @Override
    public void onKeyboardHidden(int i) {
        activity.scrollToBottom(true);
    }
}
