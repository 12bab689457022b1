/*
 * Gson type token that captures List<RankingListType> so a generic list can be deserialized. The
 * constructor argument is not kept.
 */
package com.obdario.dynamic.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.List;

class RankingListTypeToken extends TypeToken<List<RankingListType>> {
    RankingListTypeToken(DynamicActivityNew activity) {
    }
}
