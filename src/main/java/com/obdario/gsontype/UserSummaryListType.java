/*
 * Captures ArrayList<UserBaseInfo> at runtime so Gson can deserialize a JSON array into it.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.nearby.entity.UserBaseInfo;

import java.util.ArrayList;

class UserSummaryListType extends TypeToken<ArrayList<UserBaseInfo>> {
	UserSummaryListType(ServerResponseParser parser) {
	}
}
