/*
 * Listens for broadcasts carrying the room-list at-me notice action and appends the ChatMessage in
 * the "chatMessage" extra to the adapter of the owning FamilyAtMeActivity. Intents with another
 * action, or with no such extra, change nothing.
 */
package com.obdario.family.activity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.obdario.chat.entity.ChatMessage;
import com.obdario.action.ActionConstants;

class FamilyAtMeMessageReceiver extends BroadcastReceiver {
    final FamilyAtMeActivity activity;

    FamilyAtMeMessageReceiver(FamilyAtMeActivity familyAtMeActivity) {
        this.activity = familyAtMeActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null) {
            if (ActionConstants.ROOMLIST_ATME_NOTICE_ACTION.equals(intent.getAction())) {
                ChatMessage body = (ChatMessage) intent.getSerializableExtra("chatMessage");
                if (body != null) {
                    this.activity.adapter.getMessages().add(body);
                    // The message is already in the adapter's list, but the list view redraws only
                    // after this notify call.
                    this.activity.adapter.notifyDataSetChanged();
                }
            }
        }
    }
}
