/*
 * Gson type token that captures List<Gift>, so JSON can be parsed straight into a typed gift list;
 * the loader argument is ignored.
 */
package com.obdario.chat.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.Gift;

import java.util.List;

class GiftListTypeToken extends TypeToken<List<Gift>> {

    GiftListTypeToken(GiftShopActivity.GiftListLoader loader) {
    }
}
