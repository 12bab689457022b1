/*
 * Captures ArrayList<MedalIconEntity> at runtime so Gson can deserialize a JSON array into it.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.MedalIconEntity;

import java.util.ArrayList;

class MedalIconListType extends TypeToken<ArrayList<MedalIconEntity>> {
	MedalIconListType(ServerResponseParser parser) {
	}
}
