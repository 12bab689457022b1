/*
 * Gives Gson the full generic type ArrayList<Task> for parsing a JSON array.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.Task;

import java.util.ArrayList;

class DailyTaskListType extends TypeToken<ArrayList<Task>> {
	DailyTaskListType(ServerResponseParser parser) {
	}
}
