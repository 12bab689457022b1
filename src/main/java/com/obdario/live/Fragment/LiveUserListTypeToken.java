/*
 * Gson type token that captures List<LiveUsersEntity>; its getType() lets the cached user JSON be
 * parsed back into entities.
 */
package com.obdario.live.Fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveUsersEntity;

import java.util.List;

class LiveUserListTypeToken extends TypeToken<List<LiveUsersEntity>> {
    LiveUserListTypeToken(UserOrderListFragment userOrderListFragment) {
    }
}
