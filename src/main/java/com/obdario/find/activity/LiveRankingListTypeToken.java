/*
 * Gson type token that captures List<LiveRankingListType>, so a JSON array can be parsed into that
 * generic list.
 */
package com.obdario.find.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.find.entity.LiveRankingListType;

import java.util.List;

class LiveRankingListTypeToken extends TypeToken<List<LiveRankingListType>> {
    LiveRankingListTypeToken(FindActivityNew findActivityNew) {
    }
}
