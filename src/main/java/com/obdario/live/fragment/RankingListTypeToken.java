/*
 * Captures the generic type List<RankingListType> so that Gson can deserialize the stored JSON
 * list.
 */
package com.obdario.live.fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.List;

class RankingListTypeToken extends TypeToken<List<RankingListType>>{
    RankingListTypeToken(RankingFragment fragment) {
    }
}
