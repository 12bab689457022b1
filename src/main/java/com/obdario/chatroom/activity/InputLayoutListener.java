/*
 * Reacts to the soft keyboard resizing the input layout. Both showing and hiding call
 * scrollToBottomDelayed(true), and showing also unchecks the expression and plus toggles.
 */
package com.obdario.chatroom.activity;

import com.obdario.common.view.AutoHeightLayout.AutoHeightLayout;

class InputLayoutListener extends AutoHeightLayout.ResizeListenerAdapter {
    final ChatRoomChatActivity activity;

    InputLayoutListener(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public void onKeyboardHidden(int keyboardHeight) {
        this.activity.scrollToBottomDelayed(true);
    }

    @Override
    public void onKeyboardShown(int keyboardHeight) {
        this.activity.expressionCheckBox.setChecked(false);
        this.activity.plusCheckBox.setChecked(false);
        this.activity.scrollToBottomDelayed(true);
    }
}
