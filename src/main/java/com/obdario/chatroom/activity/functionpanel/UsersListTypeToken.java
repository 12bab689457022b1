/*
 * Subclassing TypeToken keeps ArrayList<LiveUsersEntity> readable at runtime, so Gson can build
 * that typed list.
 */
package com.obdario.chatroom.activity.functionpanel;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveUsersEntity;

import java.util.ArrayList;

class UsersListTypeToken extends TypeToken<ArrayList<LiveUsersEntity>> {

    UsersListTypeToken(OrderListFragment orderListFragment) {

    }
}
