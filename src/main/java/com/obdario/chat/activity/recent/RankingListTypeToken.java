/*
 * Gson type token for ArrayList<RankingListType>, used by DynamicFragment to deserialize its tab
 * list.
 */
package com.obdario.chat.activity.recent;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.ArrayList;

class RankingListTypeToken extends TypeToken<ArrayList<RankingListType>> {
    RankingListTypeToken(DynamicFragment owner) {
    }
}
