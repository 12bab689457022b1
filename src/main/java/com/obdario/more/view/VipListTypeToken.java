/*
 * Captures ArrayList<VipTotal> as a Gson type, since a generic list type cannot be given as a
 * plain class.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.VipTotal;

import java.util.ArrayList;

class VipListTypeToken extends TypeToken<ArrayList<VipTotal>> {
    VipListTypeToken(VipActivity vipActivity) {
    }
}
