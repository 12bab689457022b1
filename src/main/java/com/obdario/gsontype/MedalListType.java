/*
 * Gives Gson the full generic type ArrayList<MedalEntity> for parsing a JSON array.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.MedalEntity;

import java.util.ArrayList;

class MedalListType extends TypeToken<ArrayList<MedalEntity>> {
	MedalListType(ServerResponseParser parser) {
	}
}
