/*
 * Captures the ArrayList<Gift> type so Gson in GiftListTask can deserialize a generic list.
 */
package com.obdario.net.request;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.Gift;

import java.util.ArrayList;

class GiftListTypeToken extends TypeToken<ArrayList<Gift>> {
    GiftListTypeToken(GiftListTask task) {
    }
}
