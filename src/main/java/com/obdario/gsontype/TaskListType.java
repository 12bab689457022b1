/*
 * Gives Gson the full generic type ArrayList<Task> for parsing JSON arrays.
 */
package com.obdario.gsontype;

import com.google.gson.reflect.TypeToken;
import com.obdario.more.entity.Task;

import java.util.ArrayList;

class TaskListType extends TypeToken<ArrayList<Task>> {
	TaskListType(ServerResponseParser parser) {
	}
}
