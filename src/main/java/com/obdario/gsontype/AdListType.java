/*
 * Gives Gson the full generic type ArrayList<AdInfo> for parsing JSON arrays.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.AdInfo;

import java.util.ArrayList;

class AdListType extends TypeToken<ArrayList<AdInfo>> {
	AdListType(ServerResponseParser parser) {
	}
}
