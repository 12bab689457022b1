/*
 * Gson type token capturing List<RankingListType> for parsing; the activity argument is not used.
 */
package com.obdario.view.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.List;

class RankingListTypeToken extends TypeToken<List<RankingListType>>{

	RankingListTypeToken(RankingActivity rankingactivity)
    {
    }
}
