package com.obdario.chat.activity;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;

/**
 * Gson TypeToken capturing ArrayList<UserBaseInfo>, so gson.fromJson can build that generic list
 * from the friend list JSON.
 */
class UserListTypeToken extends TypeToken<ArrayList<UserBaseInfo>>
{
    UserListTypeToken(final ChatFriendListActivity chatFriendListActivity) {
        super();
    }
}
