/*
 * Gson TypeToken subclass capturing ArrayList<UserBaseInfo>, so Gson can deserialize that generic
 * list type.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;

class UserInfoListTypeToken extends TypeToken<ArrayList<UserBaseInfo>> {
    UserInfoListTypeToken(LikeListActivity activity) {
    }
}
