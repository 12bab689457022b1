/*
 * Gson type token for ArrayList<FamilyMember>. Its constructor ignores the view argument.
 */
package com.obdario.family.View;

import com.google.gson.reflect.TypeToken;
import com.obdario.family.entity.FamilyMember;

import java.util.ArrayList;

class FamilyMemberListTypeToken extends TypeToken<ArrayList<FamilyMember>> {

    FamilyMemberListTypeToken(FamilyGiftMemberView view) {
    }
}
