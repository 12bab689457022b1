/*
 * Gson type token that lets ChatRoomAdapter deserialize cached JSON into
 * ChatRoomEntity.RoomNotices.
 */
package com.obdario.chatroom.adapter;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.ChatRoomEntity;

class RoomNoticesTypeToken extends TypeToken<ChatRoomEntity.RoomNotices> {

    RoomNoticesTypeToken(ChatRoomAdapter chatRoomAdapter) {
    }
}
