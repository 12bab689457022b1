/*
 * Gson type token that captures ArrayList<NearTitleEntity> so a generic list can be deserialized.
 * The activity argument is not kept.
 */
package com.obdario.dynamic.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.NearTitleEntity;

import java.util.ArrayList;

class NearTitleListTypeToken extends TypeToken<ArrayList<NearTitleEntity>> {
    NearTitleListTypeToken(DynamicFilterActivity activity) {
    }
}
