/*
 * Gson type token for an ArrayList of FamilyMember, built with a FamilyListFragment argument.
 */
package com.obdario.chatroom.topmsg;

import com.google.gson.reflect.TypeToken;
import com.obdario.family.entity.FamilyMember;

import java.util.ArrayList;

class FamilyMemberListTypeToken extends TypeToken<ArrayList<FamilyMember>> {
    FamilyMemberListTypeToken(FamilyListFragment fragment) {
    }
}
