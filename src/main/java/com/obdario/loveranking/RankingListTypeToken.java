/*
 * Gson type token for List<LoveRankingUser>, used to parse a typed list; the fragment argument is
 * ignored.
 */
package com.obdario.loveranking;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.LoveRankingUser;

import java.util.List;

class RankingListTypeToken extends TypeToken<List<LoveRankingUser>> {

    RankingListTypeToken(LoveRankingListFragment loveRankingListFragment) {
    }
}
