/*
 * Gson type token for UserGuardInfo, used by FriendDao.getUserInfo to decode watch_angle.
 */
package com.obdario.cache.db;

import com.google.gson.reflect.TypeToken;
import com.obdario.user.model.UserGuardInfo;

class UserGuardInfoType extends TypeToken<UserGuardInfo> {UserGuardInfoType(FriendDao friendDao){}}
