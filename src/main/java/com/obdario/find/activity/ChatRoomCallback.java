/*
 * Action callback handed to the chat-room adapter. Its constructor discards the activity, and both
 * handlers ignore every event and argument they receive.
 */
package com.obdario.find.activity;

import com.obdario.common.listener.ActionCallback;

class ChatRoomCallback implements ActionCallback {
	ChatRoomCallback(FindActivity activity) {
	}

	@Override
	public void onEvent(int eventType, Object result) {

	}

	@Override
	public void onEventWithArgs(int eventType, Object args1, Object args2, Object args3) {

	}
}
