/*
 * Gson type token that keeps the element type of ArrayList<WatchEntity>, which erasure would
 * otherwise drop when parsing.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.WatchEntity;

import java.util.ArrayList;

class WatchMeListTypeToken extends TypeToken<ArrayList<WatchEntity>> {
    WatchMeListTypeToken(WatchMeActivity watchMeActivity) {
    }
}
