/*
 * Gson TypeToken subclass that captures ArrayList<ChatRoomMembers.Type>, so the element type is
 * still known at runtime when JSON is parsed.
 */
package com.obdario.chatroom.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.ChatRoomMembers;

import java.util.ArrayList;

class MembersTypeToken extends TypeToken<ArrayList<ChatRoomMembers.Type>> {
    MembersTypeToken(ChatRoomUsersActivity activity) {
    }
}
