/*
 * Routes gift-related events from ActionCallback into the chat room activity, working directly on
 * its fields and methods. onEvent handles single-payload codes: a gift layout refresh, queuing a
 * gift animation and adding a gift message. onEventWithArgs handles multi-argument codes:
 * remembering the last gift id and count, showing the recharge dialog, resetting the gift layout
 * and opening the gift shop.
 */
package com.obdario.chatroom.activity;

import android.content.Intent;
import android.view.View;

import com.obdario.chat.activity.GiftShopActivity;
import com.obdario.chat.entity.ChatMessage;
import com.obdario.common.listener.ActionCallback;
import com.obdario.live.entity.LiveGift;

class ChatEventListener implements ActionCallback {
    final ChatRoomChatActivity activity;

    ChatEventListener(ChatRoomChatActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onEvent(int type, Object data) {
        // Codes other than 1008, 1012 and 1013 are ignored. The casts assume the payload matches
        // its code, so a payload of another type throws ClassCastException.
        if (type == 1008) {
            this.activity.refreshGiftLayouts();
        } else if (type == 1012) {
            LiveGift gift = (LiveGift)data;
            this.activity.queueGiftAnimation(gift);
        } else if (type == 1013) {
            ChatMessage message = (ChatMessage)data;
            this.activity.addGiftMessage(message);
        }

    }

    @Override
    public void onEventWithArgs(int type, Object first, Object second, Object third) {
        if (type == 20) {
            // Both values are cast straight from the arguments and may be null; they are only
            // stored on the activity here.
            this.activity.lastGiftId = (String)first;
            this.activity.lastGiftCount = (String)second;
        } else if (type == 117) {
            this.activity.showRechargeDialog();
        } else if (type == 118) {
            // Only a first argument of 0 resets. The layout is swapped for its placeholder only
            // when it exists, and the button is reset only when it exists.
            if ((Integer)first == 0) {
                if (this.activity.giftRightDownLayout != null) {
                    this.activity.giftRightDownLayout.setVisibility(View.GONE);
                    this.activity.giftPlaceholder.setVisibility(View.VISIBLE);
                }

                if (this.activity.giftProgressButton != null) {
                    this.activity.giftProgressButton.reset();
                }
            }
        } else if (type == 119) {
            // A null first argument becomes an empty user id, so the userId extra is always
            // present in the intent.
            String userId = "";
            if (first != null) {
                userId = (String)first;
            }

            Intent intent = new Intent(this.activity, GiftShopActivity.class);
            intent.putExtra("userId", userId);
            intent.putExtra("index", 10);
            this.activity.startActivity(intent);
        }
    }
}
