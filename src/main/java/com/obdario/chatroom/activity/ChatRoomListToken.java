/*
 * Gson TypeToken that captures ArrayList<ChatRoomMember> for parsing. The ChatRoomChatActivity
 * argument is accepted but not stored.
 */
package com.obdario.chatroom.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.ChatRoomMember;

import java.util.ArrayList;

class ChatRoomListToken extends TypeToken<ArrayList<ChatRoomMember>> {
    ChatRoomListToken(ChatRoomChatActivity chatRoomChatActivity) {
    }
};
