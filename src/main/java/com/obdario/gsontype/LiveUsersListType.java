/*
 * Gives Gson the generic type LinkedList<LiveUsersEntity>, so a parsed JSON array becomes a
 * LinkedList.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveUsersEntity;

import java.util.LinkedList;

class LiveUsersListType extends TypeToken<LinkedList<LiveUsersEntity>> {
	LiveUsersListType(ServerResponseParser parser) {
	}
}
