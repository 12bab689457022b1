/*
 * Captures the generic type ArrayList of MedalEntity so that Gson can parse a JSON medal list into
 * it.
 */
package com.obdario.live.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.MedalEntity;

import java.util.ArrayList;

class MedalListTypeToken extends TypeToken<ArrayList<MedalEntity>> {
    /**
     * The dialog argument is ignored.
     */
    MedalListTypeToken(MedalSelectDialog medalSelectDialog) {
    }
}
