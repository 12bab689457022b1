/*
 * Gson type token for ArrayList<LiveZhouxing>, built with a UserDetailDao; subclassing keeps the
 * element type past erasure.
 */
package com.obdario.cache.db;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveZhouxing;

import java.util.ArrayList;

class LiveZhouxingListTypeCopy extends TypeToken<ArrayList<LiveZhouxing>> {
    LiveZhouxingListTypeCopy(UserDetailDao userDetailDao) {
    }
}
