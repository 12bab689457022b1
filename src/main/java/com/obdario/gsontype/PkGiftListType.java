/*
 * Gives Gson the generic type LinkedList<PKGiftEntity>, so a parsed array becomes a LinkedList.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.live.entity.PKGiftEntity;

import java.util.LinkedList;

class PkGiftListType extends TypeToken<LinkedList<PKGiftEntity>> {
	PkGiftListType(ServerResponseParser parser) {
	}
}
