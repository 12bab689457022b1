/*
 * Opens the user's family chat room when its family item is tapped, then clears the recent list's
 * unread state and tells other screens to recount messages.
 */
package com.obdario.chat.activity.recent;

import android.content.Intent;

import com.obdario.action.ActionConstants;
import com.obdario.chatroom.activity.ChatRoomChatActivity;
import com.obdario.common.util.TextParseUtil;
import com.obdario.control.init.ApplicationBase;
import com.obdario.family.View.FamilyChatroomItem;

class FamilyChatroomClickListener implements FamilyChatroomItem.FamilyClickListener {
    final RecentChatFragment fragment;

    FamilyChatroomClickListener(RecentChatFragment recentChatFragment) {
        this.fragment = recentChatFragment;
    }

    @Override
    public void onFamilyClick() {
        // Reads the room id from the global user info, which is replaced in place by the user-info
        // callbacks.
        String messageroomid = ApplicationBase.getUserInfo().getFamily().getMessageroomid();
        // When the helper rejects the room id, the tap has no effect at all: no screen opens and
        // nothing is cleared.
        if (!TextParseUtil.isNullOrLiteralNull(messageroomid)) {
            Intent intent = new Intent(this.fragment.getActivity(), ChatRoomChatActivity.class);
            intent.putExtra("room_id", messageroomid);
            intent.putExtra("familyid", ApplicationBase.getUserInfo().getFamily().getId());
            // The room screen gets the room id, the family id and a type of 0.
            intent.putExtra("type", 0);
            this.fragment.startActivity(intent);
            this.fragment.clearUnread();
            this.fragment.getActivity().sendBroadcast(new Intent(ActionConstants.MSG_REFRESH_CHAT_MESSAGE_COUNT));
        }
    }
}
