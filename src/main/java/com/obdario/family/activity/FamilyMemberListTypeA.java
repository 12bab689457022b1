/*
 * Gson type token capturing ArrayList<FamilyMember> for parsing member lists; the activity
 * argument is ignored.
 */
package com.obdario.family.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.family.entity.FamilyMember;

import java.util.ArrayList;

class FamilyMemberListTypeA extends TypeToken<ArrayList<FamilyMember>> {
    FamilyMemberListTypeA(FamilyMemberActivity activity) {
    }
}
