/*
 * Gives Gson the full generic type ArrayList<Gift> for parsing JSON arrays.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.Gift;

import java.util.ArrayList;

class GiftListType extends TypeToken<ArrayList<Gift>> {
	GiftListType(ServerResponseParser parser) {
	}
}
