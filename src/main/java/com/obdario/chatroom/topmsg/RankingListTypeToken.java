/*
 * Gson type token that lets Gson read a JSON array into an ArrayList of RankingListType.
 */
package com.obdario.chatroom.topmsg;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingListType;

import java.util.ArrayList;

class RankingListTypeToken extends TypeToken<ArrayList<RankingListType>> {
    RankingListTypeToken(FamilyListFragment fragment) {
    }
}
