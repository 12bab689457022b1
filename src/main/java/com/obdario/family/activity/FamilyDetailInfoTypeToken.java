/*
 * Gson type token for FamilyDetailInfo, used to give Gson the target type. The activity argument
 * is ignored.
 */
package com.obdario.family.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.family.entity.FamilyDetailInfo;

class FamilyDetailInfoTypeToken extends TypeToken<FamilyDetailInfo> {

    FamilyDetailInfoTypeToken(FamilyInfoDetailActivity familyInfoDetailActivity) {
    }
}
