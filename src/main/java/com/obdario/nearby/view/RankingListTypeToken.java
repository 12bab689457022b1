/*
 * Same capture as RankingListArrayListToken, but for the interface type List<RankingListType>.
 */
package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.List;

class RankingListTypeToken extends TypeToken<List<RankingListType>> {
    RankingListTypeToken(NearByActivityNew nearByActivityNew) {
    }
}
