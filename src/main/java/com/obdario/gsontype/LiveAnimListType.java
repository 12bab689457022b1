/*
 * Gives Gson the generic type LinkedList<LiveAnimBean>, so a parsed array becomes a LinkedList.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.LiveAnimBean;

import java.util.LinkedList;

class LiveAnimListType extends TypeToken<LinkedList<LiveAnimBean>> {
	LiveAnimListType(ServerResponseParser parser) {
	}
}
