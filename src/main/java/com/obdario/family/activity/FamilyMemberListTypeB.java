/*
 * Gson type token for ArrayList<FamilyMember>, used to parse member JSON; its constructor ignores
 * the activity.
 */
package com.obdario.family.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.family.entity.FamilyMember;

import java.util.ArrayList;

class FamilyMemberListTypeB extends TypeToken<ArrayList<FamilyMember>> {
    FamilyMemberListTypeB(FamilyMemberActivity activity) {
    }
}
