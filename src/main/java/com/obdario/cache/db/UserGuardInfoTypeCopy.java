/*
 * Gson type token for UserGuardInfo, constructed with a UserDetailDao.
 */
package com.obdario.cache.db;

import com.google.gson.reflect.TypeToken;
import com.obdario.user.model.UserGuardInfo;

class UserGuardInfoTypeCopy extends TypeToken<UserGuardInfo> {
    UserGuardInfoTypeCopy(UserDetailDao userDetailDao) {
    }
}
