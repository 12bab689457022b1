/*
 * Receives a finished task's result map, tagged by an integer action id.
 */
package com.obdario.net.callback;

import java.util.Map;

public interface ResultCallback {

	void onResult(int actionID, Map<String, Object> params);
	
}
