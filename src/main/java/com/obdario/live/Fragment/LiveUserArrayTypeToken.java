/*
 * Gson type token that captures ArrayList<LiveUsersEntity>; its getType() is used to turn a JSON
 * array of users into entities.
 */
package com.obdario.live.Fragment;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveUsersEntity;

import java.util.ArrayList;

class LiveUserArrayTypeToken extends TypeToken<ArrayList<LiveUsersEntity>> {
    LiveUserArrayTypeToken(UserOrderListFragment userOrderListFragment) {
    }
}
