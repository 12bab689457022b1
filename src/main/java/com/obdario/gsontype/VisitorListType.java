/*
 * Gives Gson the full generic type ArrayList<VisitorEntity> for parsing a JSON array.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.model.entity.VisitorEntity;

import java.util.ArrayList;

class VisitorListType extends TypeToken<ArrayList<VisitorEntity>> {
	VisitorListType(ServerResponseParser parser) {
	}
}
