/*
 * Gson type token for deserialising a list of BeautyLevel.
 */
package com.obdario.common.media;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.streaming.entity.BeautyLevel;

import java.util.ArrayList;

class BeautyLevelListToken extends TypeToken<ArrayList<BeautyLevel>> { }
