/*
 * Captures ArrayList<RankingListType> for Gson, so a JSON array parses into a list of
 * RankingListType objects.
 */
package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.ArrayList;

class RankingListArrayListToken extends TypeToken<ArrayList<RankingListType>> {
    RankingListArrayListToken(NearByActivityNew nearByActivityNew) {
    }
}
