/*
 * Captures the generic type Map<String, String> so Gson can deserialize the tag-image JSON in
 * LiveGiftAdapter.
 */
package com.obdario.live.adapter2;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

class StringMapTypeToken extends TypeToken<Map<String, String>> {
     StringMapTypeToken(LiveGiftAdapter adapter) {
    }
 }
