/*
 * Gson type token for an ArrayList of FamilyMember, which parseResponse uses to read the "data"
 * array.
 */
package com.obdario.chatroom.topmsg;

import com.google.gson.reflect.TypeToken;
import com.obdario.family.entity.FamilyMember;

import java.util.ArrayList;

class MemberListTypeToken extends TypeToken<ArrayList<FamilyMember>> {
    MemberListTypeToken(FamilyMemberListFragment fragment) {
    }
}
