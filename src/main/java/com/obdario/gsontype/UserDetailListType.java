/*
 * Gives Gson the full generic type ArrayList<UserBaseInfo> for parsing a JSON array.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;

class UserDetailListType extends TypeToken<ArrayList<UserBaseInfo>> {
	UserDetailListType(ServerResponseParser parser) {
	}
}
