/*
 * Touch listener that acts on a press only while the gift panel fragment exists. It then hides the
 * gift panel, resets the gift progress button and pulses the gift count text.
 */
package com.obdario.chatroom.activity;

import android.view.MotionEvent;
import android.view.View;

class ChatRoomTouchListener implements View.OnTouchListener {
    final ChatRoomChatActivity activity;

    ChatRoomTouchListener(ChatRoomChatActivity activity2) {
        this.activity = activity2;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                if (this.activity.giftFragment != null) {
                    this.activity.hideGiftPanel();
                    this.activity.giftProgressButton.reset();
                    ChatRoomChatActivity.pulseView(this.activity, this.activity.giftCountText);
                    break;
                }
                break;
        }
        // Returning false does not consume the event, so the view's other touch handling still
        // runs.
        return false;
    }
}
