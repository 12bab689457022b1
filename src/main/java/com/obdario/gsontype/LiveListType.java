/*
 * Gives Gson the full generic type ArrayList<LiveListEntity> for parsing a JSON array.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.find.entity.LiveListEntity;

import java.util.ArrayList;

class LiveListType extends TypeToken<ArrayList<LiveListEntity>> {
	LiveListType(ServerResponseParser parser) {
	}
}
