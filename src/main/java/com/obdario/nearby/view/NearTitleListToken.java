/*
 * Gson TypeToken whose subclass keeps the full type ArrayList<NearTitleEntity> at runtime, so a
 * JSON array parses into that list.
 */
package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.NearTitleEntity;

import java.util.ArrayList;

class NearTitleListToken extends TypeToken<ArrayList<NearTitleEntity>> {
    NearTitleListToken(NearByUserActivity nearByUserActivity) {
    }
}
