/*
 * Gson type token that keeps the full type ArrayList<NearTitleEntity>, so fromJson can build a
 * typed list despite generic erasure.
 */
package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.NearTitleEntity;

import java.util.ArrayList;

class NearTitleListType extends TypeToken<ArrayList<NearTitleEntity>> {

}
