/*
 * Captures ArrayList<Gift> as a Gson type token; the constructor ignores its activity argument.
 */
package com.obdario.view.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.Gift;

import java.util.ArrayList;

class GiftListTypeToken extends TypeToken<ArrayList<Gift>> {
    GiftListTypeToken(GetMedalListActivity activity) {}
}
