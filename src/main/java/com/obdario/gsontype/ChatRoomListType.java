/*
 * Captures ArrayList<ChatRoomEntity> at runtime so Gson can deserialize a JSON array into it.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.chatroom.entity.ChatRoomEntity;

import java.util.ArrayList;

class ChatRoomListType extends TypeToken<ArrayList<ChatRoomEntity>> {
	ChatRoomListType(ServerResponseParser parser) {
	}
}
