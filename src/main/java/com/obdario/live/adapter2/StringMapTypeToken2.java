/*
 * Gson type token that carries the full Map<String, String> type for JSON deserialization.
 */
package com.obdario.live.adapter2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken2 extends TypeToken<Map<String, String>> {
    StringMapTypeToken2(GiftListAdapter giftListAdapter) {
    }
}
