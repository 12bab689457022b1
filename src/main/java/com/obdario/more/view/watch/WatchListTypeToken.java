/*
 * Captures ArrayList of WatchEntity as a Gson type so that list elements deserialize as
 * WatchEntity.
 */
package com.obdario.more.view.watch;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.WatchEntity;

import java.util.ArrayList;

class WatchListTypeToken extends TypeToken<ArrayList<WatchEntity>> {
	WatchListTypeToken(WatchMeFragment f) {
	}
}
