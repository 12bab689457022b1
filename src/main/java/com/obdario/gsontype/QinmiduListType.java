/*
 * Captures ArrayList<QinmiduViewConfig> at runtime so Gson can deserialize a JSON array into it.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.chat.entity.QinmiduViewConfig;

import java.util.ArrayList;

class QinmiduListType extends TypeToken<ArrayList<QinmiduViewConfig>> {
	QinmiduListType(ServerResponseParser parser) {
	}
}
