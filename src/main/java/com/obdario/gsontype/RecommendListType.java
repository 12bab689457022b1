/*
 * Captures ArrayList<RecommendEntity> at runtime so Gson can deserialize a JSON array into it.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.RecommendEntity;

import java.util.ArrayList;

class RecommendListType extends TypeToken<ArrayList<RecommendEntity>> {
	RecommendListType(ServerResponseParser parser) {
	}
}
