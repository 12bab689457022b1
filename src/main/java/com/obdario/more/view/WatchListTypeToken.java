/*
 * Captures ArrayList<WatchEntity> as a Gson type for parsing watch lists; the activity argument is
 * not kept.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.WatchEntity;

import java.util.ArrayList;

class WatchListTypeToken extends TypeToken<ArrayList<WatchEntity>> {
    WatchListTypeToken(MyWatchActivity myWatchActivity) {
    }
}
