/*
 * Gives Gson the full generic type ArrayList<Recharge> for parsing a JSON array.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.Recharge;

import java.util.ArrayList;

class RechargeListType extends TypeToken<ArrayList<Recharge>> {
	RechargeListType(ServerResponseParser parser) {
	}
}
