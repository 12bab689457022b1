/*
 * Gson type token for LinkedList<FamilyMember>, so the element type survives erasure when parsing.
 */
package com.obdario.family.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.family.entity.FamilyMember;

import java.util.LinkedList;

class LinkedFamilyMemberListType extends TypeToken<LinkedList<FamilyMember>> {
    LinkedFamilyMemberListType(LiverListResponseTask outerclass) {
    }
}
