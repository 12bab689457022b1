/*
 * Gson type token whose subclass keeps the generic type ArrayList<MedalEntity>, so JSON arrays can
 * be parsed into medal lists.
 */
package com.obdario.view.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.MedalEntity;

import java.util.ArrayList;

class MedalListTypeToken extends TypeToken<ArrayList<MedalEntity>> {
    MedalListTypeToken(GetMedalListActivity getMedalListActivity) {
    }
}
