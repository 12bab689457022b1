/*
 * Gson TypeToken subclass that captures ArrayList<NobleLevel> so fromJson can build that generic
 * list.
 */
package com.obdario.more.view;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.NobleLevel;

import java.util.ArrayList;

class NobleLevelListToken extends TypeToken<ArrayList<NobleLevel>> {
    NobleLevelListToken(PrivilegeActivity privilegeActivity) {
    }
}
