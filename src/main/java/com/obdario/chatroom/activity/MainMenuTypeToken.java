/*
 * Gson TypeToken that keeps the generic type ArrayList<MainMenuInfo2> available at runtime for
 * deserialization.
 */
package com.obdario.chatroom.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.MainMenuInfo2;

import java.util.ArrayList;

class MainMenuTypeToken extends TypeToken<ArrayList<MainMenuInfo2>> {
    MainMenuTypeToken(ChatRoomListActivity chatRoomListActivity) {
    }
}
