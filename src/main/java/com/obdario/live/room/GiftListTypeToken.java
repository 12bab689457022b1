/*
 * Gson type token carrying the generic type ArrayList<Gift>, so a JSON array can be parsed into a
 * gift list.
 */
package com.obdario.live.room;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.Gift;

import java.util.ArrayList;

class GiftListTypeToken extends TypeToken<ArrayList<Gift>> {

    GiftListTypeToken(LiveRoomFragment outer) {
    }
}
