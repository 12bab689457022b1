/*
 * Gson TypeToken that captures ArrayList<UserBaseInfo> as a full generic type, so a JSON array can
 * be read into that list type; the activity argument is not used.
 */
package com.obdario.nearby.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;

class UserBaseInfoListToken extends TypeToken<ArrayList<UserBaseInfo>> {

    UserBaseInfoListToken(YinYuanActivity activity) {
    }
}
