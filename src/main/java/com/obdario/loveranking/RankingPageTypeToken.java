/*
 * Captures List<RankingUser> as a generic type so Gson can build that list from JSON.
 */
package com.obdario.loveranking;

import com.google.gson.reflect.TypeToken;
import com.obdario.ranking.entity.RankingUser;

import java.util.List;

class RankingPageTypeToken extends TypeToken<List<RankingUser>> {
	RankingPageTypeToken(RankingPageCallback rankingPageCallback) {
	}
}
