/*
 * Gives Gson the full generic type ArrayList<MyGift> for parsing a JSON array.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.MyGift;

import java.util.ArrayList;

class MyGiftListType extends TypeToken<ArrayList<MyGift>> {
	MyGiftListType(ServerResponseParser parser) {
	}
}
