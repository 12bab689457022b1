package com.obdario.share;

import com.google.gson.reflect.TypeToken;

import java.util.Map;

/**
 * Captures Map<String, Integer> for Gson; the constructor argument is unused.
 */
class StringIntMapTypeToken extends TypeToken<Map<String, Integer>> {
    StringIntMapTypeToken(NewMessageCounter counter){

    }
}
