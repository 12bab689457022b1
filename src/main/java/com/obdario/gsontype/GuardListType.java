/*
 * Gives Gson the full generic type ArrayList<UserGuardInfo> for parsing a JSON array.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.user.model.UserGuardInfo;

import java.util.ArrayList;

class GuardListType extends TypeToken<ArrayList<UserGuardInfo>> {
	GuardListType(ServerResponseParser parser) {
	}
}
