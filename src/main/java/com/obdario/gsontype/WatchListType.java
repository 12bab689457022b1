/*
 * Gives Gson the full generic type ArrayList<WatchEntity> for parsing a JSON array.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.WatchEntity;

import java.util.ArrayList;

class WatchListType extends TypeToken<ArrayList<WatchEntity>> {
	WatchListType(ServerResponseParser parser) {
	}
}
