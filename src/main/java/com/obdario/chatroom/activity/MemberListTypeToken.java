/*
 * Gson TypeToken subclass that captures the generic type ArrayList<ChatRoomMember>, so the element
 * type is still known at runtime when JSON is parsed.
 */
package com.obdario.chatroom.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.ChatRoomMember;

import java.util.ArrayList;

class MemberListTypeToken extends TypeToken<ArrayList<ChatRoomMember>> {
    MemberListTypeToken(ChatRoomUsersActivity activity) {
    }
}
