/*
 * Callback for an action id with one or three parameters.
 */
package com.obdario.common.listener;

public interface ActionCallback {
	void onEvent(int actionId, Object param1);
	void onEventWithArgs(int actionId, Object param1, Object param2, Object param3); 
}
