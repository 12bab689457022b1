/*
 * Gson type token for ArrayList<Privacy>, built with a UserDetailDao; subclassing keeps the
 * element type.
 */
package com.obdario.cache.db;

import com.google.gson.reflect.TypeToken;
import com.obdario.user.model.Privacy;

import java.util.ArrayList;

class PrivacyListTypeCopy extends TypeToken<ArrayList<Privacy>> {
    PrivacyListTypeCopy(UserDetailDao userDetailDao) {
    }
}
