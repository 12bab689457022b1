/*
 * Captures the generic type ArrayList<ChatRoomMember> in a TypeToken subclass so Gson can
 * deserialize a JSON array into that list type.
 */
package com.obdario.chatroom.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.ChatRoomMember;

import java.util.ArrayList;

/**
 * 用于Gson解析ChatRoomMember列表的TypeToken
 */
class ChatRoomMemberListToken extends TypeToken<ArrayList<ChatRoomMember>> {
    ChatRoomMemberListToken(ChatRoomChatActivity ChatRoomChatActivity) {
    }
}
