/*
 * Gives Gson the full generic type ArrayList<CallChargeSet> for parsing a JSON array.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.CallChargeSet;

import java.util.ArrayList;

class CallChargeListType extends TypeToken<ArrayList<CallChargeSet>> {
	CallChargeListType(ServerResponseParser parser) {
	}
}
