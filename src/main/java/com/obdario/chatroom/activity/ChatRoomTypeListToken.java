/*
 * Gson TypeToken for ArrayList<ChatRoomMembers.Type>, the same type as
 * ChatRoomTypeListBackupToken. Its constructor does nothing with the ChatRoomChatActivity
 * argument.
 */
package com.obdario.chatroom.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.ChatRoomMembers;

import java.util.ArrayList;

class ChatRoomTypeListToken extends TypeToken<ArrayList<ChatRoomMembers.Type>> {
    ChatRoomTypeListToken(ChatRoomChatActivity chatRoomChatActivity) {
    }
};
