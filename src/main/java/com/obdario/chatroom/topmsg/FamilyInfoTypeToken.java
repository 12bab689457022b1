/*
 * Gson type token that lets Gson read a JSON array into an ArrayList of FamilyInfo.
 */
package com.obdario.chatroom.topmsg;

import com.google.gson.reflect.TypeToken;
import com.obdario.family.entity.FamilyInfo;

import java.util.ArrayList;

class FamilyInfoTypeToken extends TypeToken<ArrayList<FamilyInfo>> {
    FamilyInfoTypeToken(FamilyListFragment fragment) {
    }
}
